/*
 * Describes Setting to ObjectBox: a Long appId as id, a Setting.Name kept as a String through
 * Setting.NameConverter, a String value, and a Date updatedAt. SettingCursor reads the name, value
 * and updatedAt ids from here. The id getter below maps an unset appId to 0, and the other getters
 * return static constants.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

/** "Setting" entity info/meta data. */
public final class Setting_ implements EntityInfo<Setting> {

public static final String __DB_NAME = "Setting";

public static final int __ENTITY_ID = 5;

public static final String __ENTITY_NAME = "Setting";

public static final Class<Setting> __ENTITY_CLASS = Setting.class;

public static final CursorFactory<Setting> __CURSOR_FACTORY = new SettingCursor.Factory();

static final SettingIdGetter __ID_GETTER = new SettingIdGetter();

/**
 * Must come before the properties that receive it, since static initializers run in textual order.
 */
public static final Setting_ __INSTANCE = new Setting_();

public static final Property<Setting> appId = new Property<>(__INSTANCE, 0, 1, Long.class, "appId", true, "appId");

/**
 * The column type is String while the Java side is Setting.Name; the converter handles both
 * directions.
 */
public static final Property<Setting> name = new Property<>(__INSTANCE, 1, 2, String.class, "name",
        false, "name", Setting.NameConverter.class, Setting.Name.class);

public static final Property<Setting> value = new Property<>(__INSTANCE, 2, 3, String.class, "value");

public static final Property<Setting> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

/**
 * Ordinals 0 to 3 given above match the positions in this array.
 */
@SuppressWarnings("unchecked")
public static final Property<Setting>[] __ALL_PROPERTIES = new Property[]{
        appId,
        name,
        value,
        updatedAt
};

public static final Property<Setting> __ID_PROPERTY = appId;

public Property<Setting> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public Property<Setting>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public CursorFactory<Setting> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public IdGetter<Setting> getIdGetter() {
    return __ID_GETTER;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<Setting> getEntityClass() {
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

static final class SettingIdGetter implements IdGetter<Setting> {
    @Override
    public long getId(Setting object) {
        // A null appId reports 0, which the store reads as a new object needing an id.
        Long id = object.appId;
        return id != null ? id : 0;
    }
}

}
