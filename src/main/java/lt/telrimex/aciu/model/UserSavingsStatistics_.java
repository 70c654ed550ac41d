/*
 * Describes the UserSavingsStatistics entity to ObjectBox. Static fields hold its names, entity
 * id, cursor factory, id getter and a Property per field, and the EntityInfo methods return them
 * unchanged. UserSavingsStatisticsCursor reads each property id from here to label the values it
 * writes, so renumbering one changes where the cursor stores that value.
 */
package lt.telrimex.aciu.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserSavingsStatistics_ implements EntityInfo<UserSavingsStatistics> {

    public static final Class<UserSavingsStatistics> __ENTITY_CLASS = UserSavingsStatistics.class;

    public static final String __DB_NAME = "UserSavingsStatistics";

    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "UserSavingsStatistics";

    public static final CursorFactory<UserSavingsStatistics> __CURSOR_FACTORY = new UserSavingsStatisticsCursor.Factory();

    static final UserSavingsStatisticsIdGetter __ID_GETTER = new UserSavingsStatisticsIdGetter();

    /**
     * Must stay above the Property fields, because each one is built with it. Static fields
     * initialize in textual order, so moving it down would pass null.
     */
    public final static UserSavingsStatistics_ __INSTANCE = new UserSavingsStatistics_();

    /**
     * Arguments are ordinal, property id, Java type, name, then the id flag and stored name; appId
     * alone is the id.
     */
    public final static Property<UserSavingsStatistics> appId = new Property<>(__INSTANCE,
            0, 1, Long.class, "appId",
            true, "appId");

    /**
     * The seven remaining properties are ints, and the cursor writes them through long slots.
     */
    public final static Property<UserSavingsStatistics> loyaltyDiscounts = new Property<>(__INSTANCE,
            1, 2, int.class, "loyaltyDiscounts");

    public final static Property<UserSavingsStatistics> otherDiscounts = new Property<>(__INSTANCE,
            2, 3, int.class, "otherDiscounts");

    public final static Property<UserSavingsStatistics> usedMaximaMoney = new Property<> (__INSTANCE,
            3, 4, int.class, "usedMaximaMoney");

    public final static Property<UserSavingsStatistics> receivedMaximaMoney = new Property<>(__INSTANCE,
            4, 5, int.class, "receivedMaximaMoney");

    public final static Property<UserSavingsStatistics> savedUpTotal = new Property<>(__INSTANCE,
            5, 6, int.class, "savedUpTotal");

    /**
     * month and year are plain ints with no range check here, so any int value is stored as given.
     */
    public final static Property<UserSavingsStatistics> month = new Property<>(__INSTANCE,
            6,7, int.class,"month");

    public final static Property<UserSavingsStatistics> year = new Property<>(__INSTANCE,
            7,8, int.class,"year");

    /**
     * Array positions equal the ordinals 0 to 7; keep them aligned when adding a property.
     */
    public final static Property<UserSavingsStatistics>[] __ALL_PROPERTIES = new Property[]{
            appId,
            loyaltyDiscounts,
            otherDiscounts,
            usedMaximaMoney,
            receivedMaximaMoney,
            savedUpTotal,
            month,
            year
    };

    public final static Property<UserSavingsStatistics> __ID_PROPERTY = appId;

    @Override
    public Property<UserSavingsStatistics>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserSavingsStatistics> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserSavingsStatistics> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserSavingsStatistics> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserSavingsStatistics> getEntityClass() {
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

    static final class UserSavingsStatisticsIdGetter implements IdGetter<UserSavingsStatistics> {
        @Override
        public long getId(UserSavingsStatistics object) {
            // A null appId yields 0, which put passes on so the store assigns a new id.
            Long id = object.appId;
            return id != null ? id:0;
        }
    }

}
