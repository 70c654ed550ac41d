/*
 * Describes the ProfileInfo entity to ObjectBox: its name, class and numeric entity id, its
 * properties with their ids, which property is the key, how to read that key, and which factory
 * creates cursors. ProfileInfoCursor reads the property ids and idGetter from here when it writes
 * records. Static fields initialise in textual order, so INSTANCE is created before the properties
 * that pass it to their constructors.
 */
package lt.telrimex.aciu.features.profile;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox entity metadata for {@link ProfileInfo}.
 */
public final class ProfileInfoEntity implements EntityInfo<ProfileInfo> {

    public static final Class<ProfileInfo> entityClass = ProfileInfo.class;
    public static final CursorFactory<ProfileInfo> cursorFactory = new ProfileInfoCursor.ProfileInfoCursorFactory();

    static final ProfileInfoIdGetter idGetter = new ProfileInfoIdGetter();

    public static final ProfileInfoEntity INSTANCE = new ProfileInfoEntity();

    /**
     * The arguments are the entity, the property's position in allProperties, its id, its Java
     * type and its name. The true flag marks appId as the key, which idProperty below also points
     * to.
     */
    public static final Property<ProfileInfo> appIdProperty = new Property<>(INSTANCE, 0, 1, Long.class, "appId", true, "appId");

    public static final Property<ProfileInfo> birthdateProperty = new Property<>(INSTANCE, 1, 2, Date.class, "birthdate");

    public static final Property<ProfileInfo> cardNoProperty = new Property<>(INSTANCE, 2, 3, String.class, "cardNo");

    public static final Property<ProfileInfo> emailProperty = new Property<>(INSTANCE, 3, 6, String.class, "email");

    /**
     * Gender is declared as a String column and converted to and from ProfileInfo.Gender by
     * GenderTypeConverter, the same converter the cursor uses on write.
     */
    public static final Property<ProfileInfo> genderProperty = new Property<>(INSTANCE, 4, 7, String.class, "gender", false, "gender", ProfileInfo.GenderTypeConverter.class, ProfileInfo.Gender.class);

    public static final Property<ProfileInfo> nameProperty = new Property<>(INSTANCE, 5, 12, String.class, "name");

    public static final Property<ProfileInfo> surnameProperty = new Property<>(INSTANCE, 6, 16, String.class, "surname");

    public static final Property<ProfileInfo> phoneProperty = new Property<>(INSTANCE, 7, 13, String.class, "phone");

    /**
     * The array order matches each property's position argument, from appId at 0 to phone at 7.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ProfileInfo>[] allProperties = new Property[]{
            appIdProperty, birthdateProperty, cardNoProperty,
            emailProperty, genderProperty, nameProperty, surnameProperty, phoneProperty
    };

    public static final Property<ProfileInfo> idProperty = appIdProperty;

    @Override
    public String getDbName() {
        return "ProfileInfo";
    }

    @Override
    public Class<ProfileInfo> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    @Override
    public String getEntityName() {
        return "ProfileInfo";
    }

    @Override
    public Property<ProfileInfo>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<ProfileInfo> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<ProfileInfo> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<ProfileInfo> getCursorFactory() {
        return cursorFactory;
    }

    static final class ProfileInfoIdGetter implements IdGetter<ProfileInfo> {
        @Override
        public long getId(ProfileInfo object) {
            // A missing appId reads as 0, which ObjectBox takes to mean the object has not been
            // stored yet.
            Long appId = object.getAppId();
            return appId != null ? appId : 0;
        }
    }
}
