/*
 * Keeps per-user rollout state in memory (a plain and a secure string map, a token and a capped
 * assignment list) and writes it through RolloutStorage on the dispatcher's executor. A successful
 * cache put marks that cache dirty and queues one background write of a copy of its map. restore
 * builds an instance from stored data, setUserId saves a snapshot under the new id, and
 * addAssignments replaces the list and saves it.
 */
package app.rollout;

import report.RolloutProtos.Session.Event.VariantAssignment;

import files.StorageEnvironment;

import concurrent.TaskExecutor;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class RolloutManager {
    /**
     * The two caches differ only in the secure flag and the sizes passed to CacheMap, and both
     * write using this manager's current userId.
     */
    private final ValueCache cache = new ValueCache(false);
    private final ValueCache secureCache = new ValueCache(true);

    private final RolloutStorage storage;
    private final TaskExecutor dispatcher;
    private final AssignmentList assignmentList = new AssignmentList(128);

    private String userId;
    private final AtomicMarkableReference<String> token = new AtomicMarkableReference<>(null, false);

    private class ValueCache {
        private final boolean secure;
        private final AtomicReference<Runnable> pendingPersist = new AtomicReference<>(null);
        /**
         * The mark is the dirty flag: putValue sets it, and persistIfDirty clears it when it
         * copies the map.
         */
        final AtomicMarkableReference<CacheMap> store;

        public ValueCache(boolean secure) {
            this.secure = secure;
            store = new AtomicMarkableReference<>(new CacheMap(64, secure ? 8 * 1024 : 1024), false);
        }

        private void onScheduledRun() {
            // pendingPersist is cleared before the mark is read, so a put landing during this
            // run's write can queue a new run instead of being missed.
            pendingPersist.set(null);
            persistIfDirty();
        }

        // Only one persist task is queued at a time.
        private void schedulePersist() {
            var runnable = (Runnable) ()-> onScheduledRun();
            if (pendingPersist.compareAndSet(null, runnable)) {
                dispatcher.executor.submit(runnable);
            }
        }

        private void persistIfDirty() {
            Map<String, String> map = null;
            synchronized (this) {
                // Copy and clear share putValue's lock, so each put is either in this copy or
                // leaves the mark set. The write runs outside the lock, with the userId current at
                // that moment.
                if (!store.isMarked()) {
                    return;
                }
                map = store.getReference().toMap();
                store.set(store.getReference(), false);
            }
                storage.writeCache(userId, map, secure);
        }

        public Map<String, String> snapshot() {
            return store.getReference().toMap();
        }

        public boolean putValue(String key, String value) {
            synchronized (this) {
                // When CacheMap.put returns false, nothing is marked or scheduled.
                if (!store.getReference().put(key, value)) {
                    return false;
                }
                store.set(store.getReference(), true);
            }
            schedulePersist();
            return true;
        }
    }

    private void saveAll(String userId, Map<String, String> cacheValues, List<RolloutAssignment> assignments) {
        // Each part is written only when present. The plain cache uses the two-argument
        // writeCache, and the secure cache is not part of this save.
        if (getToken() != null) {
            storage.writeToken(userId, getToken());
        }
        if (!cacheValues.isEmpty()) {
            storage.writeCache(userId, cacheValues);
        }
        if (!assignments.isEmpty()) {
            storage.writeAssignments(userId, assignments);
        }
    }

    private void saveAssignments(List<RolloutAssignment> assignments) {
        storage.writeAssignments(userId, assignments);
    }

    public RolloutManager(String userId, StorageEnvironment env, TaskExecutor dispatcher) {
        this.userId = userId;
        this.storage = new RolloutStorage(env);
        this.dispatcher = dispatcher;
    }

    public static RolloutManager restore(String userId, StorageEnvironment env, TaskExecutor dispatcher) {
        var storage = new RolloutStorage(env);
        RolloutManager inst = new RolloutManager(userId, env, dispatcher);
        // Values go straight into the CacheMaps with the mark left false, so restored data is not
        // written back until a later put.
        inst.cache.store.getReference().putAll(storage.readCache(userId, false));
        inst.secureCache.store.getReference().putAll(storage.readCache(userId, true));
        inst.token.set( storage.readToken(userId), false);

        inst.assignmentList.replaceAssignments(storage.readAssignments(userId));
        return inst;
    }

    public static String readToken(String userId, StorageEnvironment storageEnvironment) {
        var storage = new RolloutStorage(storageEnvironment);
        return storage.readToken(userId);
    }

    public Map<String, String> getCacheValues() {
        return cache.snapshot();
    }

    public Map<String, String> getSecureCacheValues() {
        return secureCache.snapshot();
    }

    public List<VariantAssignment> getAssignments() {
        return this.assignmentList.getValues();
    }

    public String getToken() {
        return token.getReference();
    }

    public boolean putSecureValue(String key, String value) {
        return this.secureCache.putValue(key, value);
    }

    public void setUserId(String userId) {
        synchronized (this) {
            // The lambda captures the new id passed in, not the field, so a later setUserId does
            // not redirect this save.
            this.userId = userId;

            var map = cache.snapshot();
            var list = assignmentList.getAssignments();

            dispatcher.executor.submit(()-> {
                saveAll(userId, map, list);
            });
        }
    }

    @CanIgnoreReturnValue
    public boolean addAssignments(List<RolloutAssignment> assignments) {
        // Locks the same monitor as AssignmentList's synchronized methods, so the replace and the
        // saved snapshot cannot interleave with another addAssignments. An empty list clears the
        // assignments but returns false, and nothing is saved.
        synchronized (assignmentList) {
            if (this.assignmentList.replaceAssignments(assignments)) {
                List<RolloutAssignment> list = assignmentList.getAssignments();
                dispatcher.executor.submit(()-> {
                    saveAssignments(list);
                });
                return true;
            }
        }
        return false;
    }
}
