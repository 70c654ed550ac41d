/*
 * Describes the CacheCheck entity to ObjectBox: one Long id property, the entity and database name
 * "CacheCheck", the fixed entity id 19, a cursor factory and an id getter. Every piece is a static
 * field built once at class initialisation, and each getter just returns it, so all callers share
 * the single INSTANCE.
 */
package lt.telrimex.app;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity metadata for {@link CacheCheck}: its id property, cursor factory and id getter.
 */
public final class CacheCheckInfo implements EntityInfo<CacheCheck> {

    public final static Class<CacheCheck> entityClass = CacheCheck.class;
    public final static CursorFactory<CacheCheck> cursorFactory = new CacheCheckCursor.Factory();
    final static CacheCheckIdGetter idGetterInstance = new CacheCheckIdGetter();
    /**
     * Must stay above idProperty: static fields initialise in textual order, and idProperty
     * receives INSTANCE as its owner, so moving this line below would hand it null.
     */
    public final static CacheCheckInfo INSTANCE = new CacheCheckInfo();

    /**
     * ObjectBox reads the arguments as ordinal 0, property id 1, type Long, Java name "id", an id
     * flag of true, and database name "id".
     */
    public final static Property<CacheCheck> idProperty = new Property<>(INSTANCE, 0, 1, Long.class, "id", true, "id");
    public final static Property<CacheCheck>[] allProperties = new Property[]{idProperty};
    public final static Property<CacheCheck> primaryIdProperty = idProperty;

    @Override
    public Property<CacheCheck>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<CacheCheck> getIdProperty() {
        return primaryIdProperty;
    }

    @Override
    public CursorFactory<CacheCheck> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "CacheCheck";
    }

    @Override
    public IdGetter<CacheCheck> getIdGetter() {
        return idGetterInstance;
    }

    @Override
    public Class<CacheCheck> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        return 19;
    }

    @Override
    public String getEntityName() {
        return "CacheCheck";
    }

    static final class CacheCheckIdGetter implements IdGetter<CacheCheck> {

        @Override
        public long getId(CacheCheck object) {
            Long id = object.getId();
            // A missing id is reported as 0
            return id != null ? id : 0;
        }
    }

}
