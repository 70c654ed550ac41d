/*
 * Describes the OfferInfo entity to ObjectBox: its database name, entity id, the twenty-four
 * stored properties with their types and converters, and the cursor factory and id getter that
 * cursors use. Each Property constant ties a Java field to a model property id. __ALL_PROPERTIES
 * lists the properties in ordinal order, so a property's ordinal equals its index in that array.
 * The getter methods only return these static constants, so every call hands back the same shared
 * objects.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lt.telrimex.aciu.common.database.BigDecimalConverter;

/** "OfferInfo" entity info/meta data. */
public final class OfferInfo_ implements EntityInfo<OfferInfo> {

public static final String __DB_NAME = "OfferInfo";

public static final int __ENTITY_ID = 13;

public static final String __ENTITY_NAME = "OfferInfo";

public static final Class<OfferInfo> __ENTITY_CLASS = OfferInfo.class;

/**
 * The store creates OfferInfo cursors through this factory for each transaction that reads or
 * writes these entities.
 */
public static final CursorFactory<OfferInfo> __CURSOR_FACTORY = new OfferInfoCursor.Factory();

static final OfferInfoIdGetter __ID_GETTER = new OfferInfoIdGetter();

/**
 * Must be initialized before the Property constants, because each of them receives __INSTANCE and
 * Java runs static initializers in textual order; moving this line further down would hand them
 * null.
 */
public static final OfferInfo_ __INSTANCE = new OfferInfo_();

/**
 * The boxed Long id property, marked by the true flag; 0 is its ordinal and 1 its model property
 * id.
 */
public static final Property<OfferInfo> appId = new Property<>(__INSTANCE, 0, 1, Long.class, "appId", true, "appId");

public static final Property<OfferInfo> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

/**
 * Model property ids need not follow ordinals: offerId sits at ordinal 2 but has id 30, so a
 * lookup by id and a lookup by position are not interchangeable.
 */
public static final Property<OfferInfo> offerId = new Property<>(__INSTANCE, 2, 30, String.class, "offerId");

public static final Property<OfferInfo> campaignId = new Property<>(__INSTANCE, 3, 31, String.class, "campaignId");

/**
 * The column holds a double while the entity field is a BigDecimal; BigDecimalConverter maps
 * between the two on every read and write, and priceNew and discount below use the same pairing.
 */
public static final Property<OfferInfo> priceOld = new Property<>(__INSTANCE, 4, 22, double.class, "priceOld", false,
        "priceOld", BigDecimalConverter.class, BigDecimal.class);

public static final Property<OfferInfo> priceNew = new Property<>(__INSTANCE, 5, 23, double.class, "priceNew", false,
        "priceNew", BigDecimalConverter.class, BigDecimal.class);

public static final Property<OfferInfo> discount = new Property<>(__INSTANCE, 6, 24, double.class, "discount", false,
        "discount", BigDecimalConverter.class, BigDecimal.class);

public static final Property<OfferInfo> priceForComparison = new Property<>(__INSTANCE, 7, 26, String.class, "priceForComparison");

public static final Property<OfferInfo> regularPriceForComparison = new Property<>(__INSTANCE, 8, 38, String.class, "regularPriceForComparison");

public static final Property<OfferInfo> offerLevel = new Property<>(__INSTANCE, 9, 9, String.class, "offerLevel");

public static final Property<OfferInfo> createdAt = new Property<>(__INSTANCE, 10, 11, Date.class, "createdAt");

public static final Property<OfferInfo> updatedAt = new Property<>(__INSTANCE, 11, 12, Date.class, "updatedAt");

public static final Property<OfferInfo> dateFrom = new Property<>(__INSTANCE, 12, 13, Date.class, "dateFrom");

public static final Property<OfferInfo> dateTo = new Property<>(__INSTANCE, 13, 14, Date.class, "dateTo");

public static final Property<OfferInfo> shortDescription = new Property<>(__INSTANCE, 14, 15, String.class, "shortDescription");

public static final Property<OfferInfo> longDescription = new Property<>(__INSTANCE, 15, 16, String.class, "longDescription");

public static final Property<OfferInfo> pictureUrl = new Property<>(__INSTANCE, 16, 29, String.class, "pictureUrl");

public static final Property<OfferInfo> features = new Property<>(__INSTANCE, 17, 27, String.class, "features");

public static final Property<OfferInfo> featuresAlt = new Property<>(__INSTANCE, 18, 28, String.class, "featuresAlt");

public static final Property<OfferInfo> campaignTypeId = new Property<>(__INSTANCE, 19, 36, String.class, "campaignTypeId");

/**
 * The Java field is an OfferInfo.OfferType kept in a String column; OfferTypeConverter, not this
 * class, decides the stored text.
 */
public static final Property<OfferInfo> offerType = new Property<>(__INSTANCE, 20, 20, String.class, "offerType",
        false, "offerType", OfferInfo.OfferTypeConverter.class, OfferInfo.OfferType.class);

/**
 * This property and offerCategories each keep a whole List in one String column; only List.class
 * is recorded here, so IconInfoConverter and CategoryConverter alone define how the elements are
 * encoded.
 */
public static final Property<OfferInfo> badgesInfo = new Property<>(__INSTANCE, 21, 21, String.class, "badgesInfo",
        false, "badgesInfo", OfferInfo.IconInfoConverter.class, List.class);

public static final Property<OfferInfo> offerCategories = new Property<>(__INSTANCE, 22, 34, String.class, "offerCategories",
        false, "offerCategories", OfferInfo.CategoryConverter.class, List.class);

public static final Property<OfferInfo> offerGroup = new Property<>(__INSTANCE, 23, 37, String.class, "offerGroup",
        false, "offerGroup", OfferGroup.OfferGroupConverter.class, OfferGroup.class);

/**
 * Order must match the ordinals passed above, appId at 0 through offerGroup at 23, since a
 * property's ordinal is its index here.
 */
@SuppressWarnings("unchecked")
public static final Property<OfferInfo>[] __ALL_PROPERTIES = new Property[]{
        appId,
        id,
        offerId,
        campaignId,
        priceOld,
        priceNew,
        discount,
        priceForComparison,
        regularPriceForComparison,
        offerLevel,
        createdAt,
        updatedAt,
        dateFrom,
        dateTo,
        shortDescription,
        longDescription,
        pictureUrl,
        features,
        featuresAlt,
        campaignTypeId,
        offerType,
        badgesInfo,
        offerCategories,
        offerGroup
};

/**
 * appId, not the String field named id, is the id property, so the store assigns and reads ids
 * through appId.
 */
public static final Property<OfferInfo> __ID_PROPERTY = appId;

public Property<OfferInfo> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public Property<OfferInfo>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public CursorFactory<OfferInfo> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public IdGetter<OfferInfo> getIdGetter() {
    return __ID_GETTER;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<OfferInfo> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getEntityName() {
    return __ENTITY_NAME;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

static final class OfferInfoIdGetter implements IdGetter<OfferInfo> {
    @Override
    public long getId(OfferInfo object) {
        // Maps a null appId to 0, which ObjectBox treats as an object not yet stored that should
        // get a fresh id on put.
        Long id = object.appId;
        return id != null ? id : 0;
    }
}

}
