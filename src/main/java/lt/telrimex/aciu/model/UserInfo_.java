/*
 * Describes the UserInfo entity to ObjectBox. Static fields hold its names, entity id, cursor
 * factory, id getter and one Property per field, and the EntityInfo methods return them unchanged.
 * UserInfoCursor reads the property ids from here when it writes, and the id getter maps a null
 * appId to 0.
 */
package lt.telrimex.aciu.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * this class is used for describing database properties and their access
 */
public final class UserInfo_ implements EntityInfo<UserInfo> {

    public static final Class<UserInfo> __ENTITY_CLASS = UserInfo.class;

    public static final String __DB_NAME = "UserInfo";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "UserInfo";

    public static final CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.Factory();

    static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();

    /**
     * __INSTANCE is declared before the Property fields because each of them is built with it.
     * Static fields initialize in textual order, so moving it below them would pass null.
     */
    public final static UserInfo_ __INSTANCE = new UserInfo_();

    /**
     * Arguments are ordinal, property id, Java type, name, whether it is the id, and stored name;
     * appId is the only property flagged as the id.
     */
    public final static Property<UserInfo> appId = new Property<>(__INSTANCE,
            0, 1, Long.class, "appId", true, "appId");

    /**
     * The stored name is hasPin, which differs from the field name isHasPin.
     */
    public final static Property<UserInfo> isHasPin = new Property<>(__INSTANCE,
            1, 2, boolean.class, "isHasPin", false, "hasPin");


    public final static Property<UserInfo> registrationId = new Property<>(__INSTANCE,
            2, 3, String.class, "registrationId");

    public final static Property<UserInfo> loyaltyCardBarcode = new Property<>(__INSTANCE,
            3, 4, String.class, "loyaltyCardBarcode");

    /**
     * Array positions follow the ordinals 0 to 3.
     */
    public final static Property<UserInfo>[] __ALL_PROPERTIES = new Property[]{
            appId,
            isHasPin,
            registrationId,
            loyaltyCardBarcode
    };

    public final static Property<UserInfo> __ID_PROPERTY = appId;

    @Override
    public Property<UserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserInfo> getEntityClass() {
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

    static final class UserInfoIdGetter implements IdGetter<UserInfo> {
        @Override
        public long getId(UserInfo object) {
            Long id = object.appId;
            return id != null ? id:0;
        }
    }

}
