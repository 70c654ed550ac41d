/*
 * Writes AppCache objects into an ObjectBox store. The Factory creates this cursor for a
 * transaction, and the static block copies the property ids out of AppCache_. put then sends one
 * entity in a single native call and stores the id it returns back on the entity.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AppCacheCursor extends Cursor<AppCache> {
    private static final AppCache_.AppCacheIdGetter ID_GETTER;
    private static final int __ID_cacheKey;
    private static final int __ID_cacheTime;

    static final class Factory implements CursorFactory<AppCache> {
        @Override // entity.CursorFactory
        public Cursor<AppCache> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new AppCacheCursor(tx, cursor, boxStoreForEntities);
        }
    }

    static {
        AppCache_.AppCacheIdGetter appCacheIdGetter = AppCache_.__ID_GETTER;
        ID_GETTER = appCacheIdGetter;
        __ID_cacheKey = AppCache_.cacheKey.id;
        __ID_cacheTime = AppCache_.cacheTime.id;
    }

    public AppCacheCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppCache_.__INSTANCE, boxStore);
    }

    @Override // io.objectbox.Cursor
    public long getId(AppCache entity) {
        return ID_GETTER.getId(entity);
    }

    @Override // io.objectbox.Cursor
    public long put(AppCache entity) {
        String cacheKey = entity.getCacheKey();
        // A property id of 0 marks the slot as empty, so a null cacheKey is not written.
        int i = cacheKey != null ? __ID_cacheKey : 0;
        Long appId = entity.getAppId();
        // A null appId becomes 0, which ObjectBox treats as a new object and replaces with a newly
        // assigned id.
        long appIdValue = appId != null ? appId.longValue() : 0L;
        // Flag 3 marks the call as both first and complete, so the whole object goes in one call.
        // Only one string slot and one long slot are used, and cacheTime is always written because
        // it is a primitive long; every other slot passes id 0.
        long collect313311 = collect313311(this.cursor, appIdValue, 3, i, cacheKey, 0, null, 0, null, 0, null, __ID_cacheTime, entity.getCacheTime(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Writing the returned id back makes a later put of the same object update the stored row
        // instead of inserting a new one.
        entity.setAppId(collect313311);
        return collect313311;
    }
}
