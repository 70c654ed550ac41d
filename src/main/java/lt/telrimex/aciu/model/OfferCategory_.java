/*
 * Describes the OfferCategory entity to ObjectBox: its name, entity id 14, cursor factory, id
 * getter and one Property per stored field. Static fields initialise in declaration order, so
 * __INSTANCE exists before the Property constants that name it as owner. OfferCategoryCursor reads
 * the property ids from here when writing, and the store reaches the cursor factory and id getter
 * through the EntityInfo methods.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

/**
 * Properties for entity "OfferCategory".
 */
public final class OfferCategory_ implements EntityInfo<OfferCategory> {

    public static final String __DB_NAME = "OfferCategory";

    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "OfferCategory";

    public static final Class<OfferCategory> __ENTITY_CLASS = OfferCategory.class;

    public static final CursorFactory<OfferCategory> __CURSOR_FACTORY = new OfferCategoryCursor.Factory();

    static final OfferCategoryIdGetter __ID_GETTER = new OfferCategoryIdGetter();

    public static final OfferCategory_ __INSTANCE = new OfferCategory_();

    /**
     * The id property is the primitive long appId, unlike Card's boxed Long, so an unsaved object
     * holds 0 rather than null.
     */
    public static final Property<OfferCategory> appId = new Property<>(__INSTANCE, 0, 1, long.class, "appId", true,
            "appId");

    /**
     * This id is an ordinary string field; the store's key is appId.
     */
    public static final Property<OfferCategory> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

    /**
     * nodeId sits at position 2 but has property id 8; the cursor sends 8 with the value.
     */
    public static final Property<OfferCategory> nodeId = new Property<>(__INSTANCE, 2, 8, String.class, "nodeId");

    public static final Property<OfferCategory> pictureUrl = new Property<>(__INSTANCE, 3, 7, String.class, "pictureUrl");

    /**
     * Date properties are written by the cursor as epoch milliseconds.
     */
    public static final Property<OfferCategory> createdAt = new Property<>(__INSTANCE, 4, 4, java.util.Date.class, "createdAt");

    public static final Property<OfferCategory> updatedAt = new Property<>(__INSTANCE, 5, 5, java.util.Date.class, "updatedAt");

    public static final Property<OfferCategory> description = new Property<>(__INSTANCE, 6, 6, String.class, "description");

    /**
     * Order follows the positions 0 to 6 given to each Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<OfferCategory>[] __ALL_PROPERTIES = new Property[]{
            appId,
            id,
            nodeId,
            pictureUrl,
            createdAt,
            updatedAt,
            description
    };

    public static final Property<OfferCategory> __ID_PROPERTY = appId;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<OfferCategory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 14, which has to stay equal to __ENTITY_ID.
        return 14;
    }

    @Override
    public CursorFactory<OfferCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<OfferCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<OfferCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<OfferCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class OfferCategoryIdGetter implements IdGetter<OfferCategory> {
        @Override
        public long getId(OfferCategory object) {
            // No null handling is needed because getAppId yields a primitive long.
            return object.getAppId();
        }
    }

}
