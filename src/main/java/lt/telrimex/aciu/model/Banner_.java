/*
 * Describes the Banner entity to ObjectBox: seven properties with their ordinals and model ids,
 * appId as the id property, the names, entity id 15, the cursor factory and the id getter. The
 * static constants built here are what the accessors return and what BannerCursor reads its
 * property ids from. The ordinals follow array order, while the model ids skip 5, so the two
 * numbers differ from createdAt on.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

public final class Banner_ implements EntityInfo<Banner> {
    public static final Property<Banner> appId;
    public static final Property<Banner> createdAt;
    public static final Property<Banner> id;
    public static final Property<Banner> image;
    public static final Property<Banner> imageUrl;
    public static final Property<Banner> link;
    public static final Property<Banner> updatedAt;
    public static final String __DB_NAME = "Banner";
    public static final int __ENTITY_ID = 15;
    public static final String __ENTITY_NAME = "Banner";
    public static final Class<Banner> __ENTITY_CLASS = Banner.class;
    public static final CursorFactory<Banner> __CURSOR_FACTORY = new BannerCursor.Factory();
    static final BannerIdGetter __ID_GETTER = new BannerIdGetter();
    /**
     * Declared ahead of the static block so that every Property below is constructed with a
     * non-null entity info.
     */
    public static final Banner_ __INSTANCE = new Banner_();
    public static final Property<Banner>[] __ALL_PROPERTIES;
    public static final Property<Banner> __ID_PROPERTY;

    static final class BannerIdGetter implements IdGetter<Banner> {
        BannerIdGetter() {
        }

        @Override // entity.IdGetter
        public long getId(Banner object) {
            // appId is a primitive long here, so it is returned as is with no null check, unlike
            // the boxed ids of AppCache and Barcode.
            return object.appId;
        }
    }

    static {
        // The trailing true and name mark appId as the id property: ordinal 0, model id 1,
        // primitive long.
        Property<Banner> property = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "appId", true, "appId");
        appId = property;
        Property<Banner> property2 = new Property<>(__INSTANCE, 1, 2, String.class, "id");
        id = property2;
        Property<Banner> property3 = new Property<>(__INSTANCE, 2, 3, String.class, "image");
        image = property3;
        Property<Banner> property4 = new Property<>(__INSTANCE, 3, 4, String.class, "link");
        link = property4;
        // The model id jumps from 4 to 6 here, so from this property on the ordinal is one or two
        // below the model id; BannerCursor writes these Date values as milliseconds.
        Property<Banner> property5 = new Property<>(__INSTANCE, 4, 6, Date.class, "createdAt");
        createdAt = property5;
        Property<Banner> property6 = new Property<>(__INSTANCE, 5, 7, Date.class, "updatedAt");
        updatedAt = property6;
        Property<Banner> property7 = new Property<>(__INSTANCE, 6, 8, String.class, "imageUrl");
        imageUrl = property7;
        // The array order must match the ordinals 0 to 6 given above.
        __ALL_PROPERTIES = new Property[]{property, property2, property3, property4, property5, property6, property7};
        __ID_PROPERTY = property;
    }

    @Override // io.objectbox.EntityInfo
    public Property<Banner>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override // io.objectbox.EntityInfo
    public CursorFactory<Banner> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override // io.objectbox.EntityInfo
    public String getDbName() {
        // Returns the literal rather than __DB_NAME, so a rename must change both.
        return "Banner";
    }

    @Override // io.objectbox.EntityInfo
    public Class<Banner> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override // io.objectbox.EntityInfo
    public int getEntityId() {
        // Must stay equal to __ENTITY_ID, which holds the same number separately.
        return 15;
    }

    @Override // io.objectbox.EntityInfo
    public String getEntityName() {
        return "Banner";
    }

    @Override // io.objectbox.EntityInfo
    public IdGetter<Banner> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<Banner> getIdProperty() {
        return __ID_PROPERTY;
    }
}
