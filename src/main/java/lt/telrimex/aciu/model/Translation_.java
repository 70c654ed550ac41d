/*
 * Describes the Translation entity to ObjectBox: its class, its names, entity id 20, five
 * properties, the key property, and how to read the key and build a cursor. TranslationCursor
 * takes its property ids from the fields here. __INSTANCE comes before the properties because they
 * take it as their owner and static fields initialize in order.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * PROPERTIES for objectbox
 */
public final class Translation_ implements EntityInfo<Translation> {

    public static final Class<Translation> __ENTITY_CLASS = Translation.class;
    public static final CursorFactory<Translation> __CURSOR_FACTORY = new TranslationCursor.Factory();
    static final TranslationIdGetter __ID_GETTER = new TranslationIdGetter();
    public final static Translation_ __INSTANCE = new Translation_();
    /**
     * The key property has primitive long type, so unlike appId in the other entities it cannot be
     * null, and an unsaved object reads 0 straight from the field.
     */
    public final static Property<Translation> id = new Property<Translation>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<Translation> key = new Property<Translation>(__INSTANCE, 1, 2, String.class, "key");
    public final static Property<Translation> value = new Property<Translation>(__INSTANCE, 2, 3, String.class, "value");
    public final static Property<Translation> pluralKey = new Property<Translation>(__INSTANCE, 3, 4, String.class, "pluralKey");
    public final static Property<Translation> language = new Property<Translation>(__INSTANCE, 4, 5, String.class, "language");
    /**
     * Kept in ordinal order: id, key, value, pluralKey and language sit at indexes 0 to 4.
     */
    public final static Property<Translation>[] __ALL_PROPERTIES = new Property[]{
            id,
            key,
            value,
            pluralKey,
            language
    };
    public final static Property<Translation> __ID_PROPERTY = id;
    public final static String __DB_NAME = "Translation";

    public final static int __ENTITY_ID = 20;
    public final static String __ENTITY_NAME = "Translation";

    @Override
    public Class<Translation> getEntityClass() {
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
    public Property<Translation>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Translation> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Translation> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Translation> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the primitive id as it is; 0 marks an object that has not been put yet.
     */
    static final class TranslationIdGetter implements IdGetter<Translation> {
        @Override
        public long getId(Translation object) {
            return object.getId();
        }
    }
}
