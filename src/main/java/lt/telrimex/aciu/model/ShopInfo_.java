/*
 * Describes the ShopInfo entity to ObjectBox: its class, its names, its entity id, each stored
 * property with its ordinal and property id, which property is the key, how to read the key and
 * how to make a cursor. ShopInfoCursor reads the property ids from these Property fields when it
 * writes rows, and the store reads the rest through the EntityInfo getters. Static fields
 * initialize from top to bottom, so __INSTANCE must come before the properties that take it as
 * their owner.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

/**
 * PROPERTIES for objectbox
 */
public final class ShopInfo_ implements EntityInfo<ShopInfo> {

    public static final Class<ShopInfo> __ENTITY_CLASS = ShopInfo.class;
    public static final CursorFactory<ShopInfo> __CURSOR_FACTORY = new ShopInfoCursor.Factory();
    static final ShopInfoIdGetter __ID_GETTER = new ShopInfoIdGetter();
    public final static ShopInfo_ __INSTANCE = new ShopInfo_();
    /**
     * The arguments are owner, ordinal, property id, stored type and name, and for appId also the
     * id flag and the database name, which make appId the key property.
     */
    public final static Property<ShopInfo> appId = new Property<>(__INSTANCE, 0, 1, Long.class, "appId", true, "appId");
    public final static Property<ShopInfo> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public final static Property<ShopInfo> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<ShopInfo> city = new Property<>(__INSTANCE, 3, 4, String.class, "city");
    public final static Property<ShopInfo> street = new Property<>(__INSTANCE, 4, 5, String.class, "street");
    public final static Property<ShopInfo> houseNumber = new Property<>(__INSTANCE, 5, 6, String.class, "houseNumber");
    public final static Property<ShopInfo> latitude = new Property<>(__INSTANCE, 6, 7, Double.class, "latitude");
    public final static Property<ShopInfo> longitude = new Property<>(__INSTANCE, 7, 8, Double.class, "longitude");
    public final static Property<ShopInfo> mobilePhone = new Property<>(__INSTANCE, 8, 9, String.class, "mobilePhone");
    public final static Property<ShopInfo> landlinePhone = new Property<>(__INSTANCE, 9, 10, String.class, "landlinePhone");
    /**
     * Ordinals run from 0 to 15 in declaration order, but property ids do not (plantId is 17,
     * additionalInfo is 19). The cursor writes by id, so changing an id here changes which stored
     * property a field lands in.
     */
    public final static Property<ShopInfo> plantId = new Property<>(__INSTANCE, 10, 17, String.class, "plantId");
    public final static Property<ShopInfo> additionalInfo = new Property<>(__INSTANCE, 11, 19, String.class, "additionalInfo");
    /**
     * Stored as a String but read and written as a List through the named converter; the last
     * class is the type that the entity field holds.
     */
    public final static Property<ShopInfo> regularWorkingTime = new Property<>(__INSTANCE, 12, 11, String.class,
            "regularWorkingTime", false, "regularWorkingTime", Converters.RegularWorkingTimeConverter.class,
            List.class);
    public final static Property<ShopInfo> holidayWorkingTimes = new Property<>(__INSTANCE, 13, 12, String.class,
            "holidayWorkingTimes", false, "holidayWorkingTimes", Converters.HolidayWorkingTimeConverter.class,
            List.class);
    public final static Property<ShopInfo> openIntervals = new Property<>(__INSTANCE, 14, 13, String.class,
            "openIntervals", false, "openIntervals", Converters.OpenIntervalsConverter.class, List.class);
    /**
     * ShopType is likewise kept as a String through ShopTypeConverter.
     */
    public final static Property<ShopInfo> type = new Property<>(__INSTANCE, 15, 14, String.class,
            "type", false, "type",
            Converters.ShopTypeConverter.class, ShopType.class);

    /**
     * Listed in ordinal order, so index i holds the property whose ordinal is i.
     */
    public final static Property<ShopInfo>[] __ALL_PROPERTIES = new Property[]{
            appId,
            id,
            name,
            city,
            street,
            houseNumber,
            latitude,
            longitude,
            mobilePhone,
            landlinePhone,
            plantId,
            additionalInfo,
            regularWorkingTime,
            holidayWorkingTimes,
            openIntervals,
            type
    };
    public final static Property<ShopInfo> __ID_PROPERTY = appId;
    public final static String __DB_NAME = "ShopInfo";

    /**
     * Entity id in the store model; ShopTransaction uses 6 and Translation uses 20.
     */
    public final static int __ENTITY_ID = 17;
    public final static String __ENTITY_NAME = "ShopInfo";

    @Override
    public Class<ShopInfo> getEntityClass() {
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

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ShopInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ShopInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ShopInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ShopInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns 0 for an object that has never been put, since its appId is still null then, and the
     * stored key otherwise.
     */
    static final class ShopInfoIdGetter implements IdGetter<ShopInfo> {
        @Override
        public long getId(ShopInfo object) {
            Long id = object.appId;
            return id != null ? id : 0;
        }
    }
}
