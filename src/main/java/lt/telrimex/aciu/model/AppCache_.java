/*
 * Describes the AppCache entity to ObjectBox: its three properties with their model ids, the id
 * property, the database and entity names, entity id 1, the cursor factory and the id getter.
 * Every accessor returns either a static constant or a literal equal to one. AppCacheCursor reads
 * its property ids from these constants in its own static block, so the two classes must agree.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class AppCache_ implements EntityInfo<AppCache> {
    public static final Property<AppCache> appId;
    public static final Property<AppCache> cacheKey;
    public static final Property<AppCache> cacheTime;
    public static final String __DB_NAME = "AppCache";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "AppCache";
    public static final Class<AppCache> __ENTITY_CLASS = AppCache.class;
    public static final CursorFactory<AppCache> __CURSOR_FACTORY = new AppCacheCursor.Factory();
    static final AppCacheIdGetter __ID_GETTER = new AppCacheIdGetter();
    /**
     * Static initialisers run in source order, and this line comes before the static block, so the
     * Property constructors below receive a non-null entity info.
     */
    public static final AppCache_ __INSTANCE = new AppCache_();
    public static final Property<AppCache>[] __ALL_PROPERTIES;
    public static final Property<AppCache> __ID_PROPERTY;

    static final class AppCacheIdGetter implements IdGetter<AppCache> {
        AppCacheIdGetter() {
        }

        @Override // entity.IdGetter
        public long getId(AppCache object) {
            // Reports a null appId as 0, the value ObjectBox uses for an object not yet stored.
            Long appId = object.getAppId();
            if (appId != null) {
                return appId.longValue();
            }
            return 0L;
        }
    }

    static {
        // The arguments are entity info, ordinal in __ALL_PROPERTIES, model property id, Java type
        // and name; cacheKey therefore has ordinal 0 but property id 2.
        Property<AppCache> property = new Property<>(__INSTANCE, 0, 2, String.class, "cacheKey");
        cacheKey = property;
        // Long.TYPE is the primitive long, so cacheTime has no null case, unlike the boxed appId.
        Property<AppCache> property2 = new Property<>(__INSTANCE, 1, 3, Long.TYPE, "cacheTime");
        cacheTime = property2;
        // The extra true marks appId as the id property, stored under the same database name; it
        // is last in the array but has property id 1.
        Property<AppCache> property3 = new Property<>(__INSTANCE, 2, 1, Long.class, "appId", true, "appId");
        appId = property3;
        __ALL_PROPERTIES = new Property[]{property, property2, property3};
        __ID_PROPERTY = property3;
    }

    @Override // io.objectbox.EntityInfo
    public Property<AppCache>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override // io.objectbox.EntityInfo
    public CursorFactory<AppCache> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override // io.objectbox.EntityInfo
    public String getDbName() {
        return "AppCache";
    }

    @Override // io.objectbox.EntityInfo
    public Class<AppCache> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override // io.objectbox.EntityInfo
    public int getEntityId() {
        return 1;
    }

    @Override // io.objectbox.EntityInfo
    public String getEntityName() {
        return "AppCache";
    }

    @Override // io.objectbox.EntityInfo
    public IdGetter<AppCache> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<AppCache> getIdProperty() {
        return __ID_PROPERTY;
    }
}
