/*
 * Describes the UserOffersStatistics entity to ObjectBox. Static fields hold its names, entity id,
 * cursor factory, id getter and a Property per field, and the EntityInfo methods return them
 * unchanged. UserOffersStatisticsCursor reads the property ids from here, and the id getter turns
 * a null appId into 0, which the store treats as not yet saved.
 */
package lt.telrimex.aciu.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

import lt.telrimex.aciu.common.database.LongListConverter;

public final class UserOffersStatistics_ implements EntityInfo<UserOffersStatistics> {

    public static final Class<UserOffersStatistics> __ENTITY_CLASS = UserOffersStatistics.class;

    public static final String __DB_NAME = "UserOffersStatistics";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "UserOffersStatistics";

    public static final CursorFactory<UserOffersStatistics> __CURSOR_FACTORY = new UserOffersStatisticsCursor.Factory();

    static final UserOffersStatisticsIdGetter __ID_GETTER = new UserOffersStatisticsIdGetter();

    /**
     * Declared ahead of the properties, which take it as their first argument. Static fields
     * initialize in order, so placing it later would hand them null.
     */
    public final static UserOffersStatistics_ __INSTANCE = new UserOffersStatistics_();

    /**
     * Arguments are ordinal, property id, type and name, then the id flag and stored name; appId
     * is the only property marked as the id.
     */
    public final static Property<UserOffersStatistics> appId = new Property<>(__INSTANCE,
            0, 1, Long.class, "appId",
            true, "appId");

    /**
     * The stored type is String while the field is a List. LongListConverter converts between
     * them, and the cursor calls it on every put with a non-null list.
     */
    public final static Property<UserOffersStatistics> offers = new Property<>(__INSTANCE,
            1, 2, String.class, "offers", false,
            "offers", LongListConverter.class,
            List.class);

    public final static Property<UserOffersStatistics> savedUpSum = new Property<>(__INSTANCE,
            2, 3, long.class, "savedUpSum");

    public final static Property<UserOffersStatistics> maximaMoney =new Property<>(__INSTANCE,
            3,4,long.class,"maximaMoney");

    public final static Property<UserOffersStatistics> month = new Property<>(__INSTANCE,
            4,5,int.class,"month");

    /**
     * Ordinals 0 to 4 match the positions in this array.
     */
    public final static Property<UserOffersStatistics>[] __ALL_PROPERTIES = new Property[]{
            appId,
            offers,
            savedUpSum,
            maximaMoney,
            month
    };

    public final static Property<UserOffersStatistics> __ID_PROPERTY = appId;

    @Override
    public Property<UserOffersStatistics>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserOffersStatistics> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserOffersStatistics> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserOffersStatistics> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserOffersStatistics> getEntityClass() {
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

    static final class UserOffersStatisticsIdGetter implements IdGetter<UserOffersStatistics> {
        @Override
        public long getId(UserOffersStatistics object) {
            // A null appId means the object has not been put yet; returning 0 lets the store
            // assign a fresh id.
            Long id = object.appId;
            return id != null ? id:0;
        }
    }

}
