package lt.telrimex.app;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

/**
 * Stands in for the MyObjectBox class that ObjectBox's processor generates: a BoxStoreBuilder over
 * ObjectBoxModel's model bytes and entity registrations.
 */
public final class MyObjectBox {

    private static volatile BoxStore lastBuiltStore;

    public static BoxStoreBuilder builder() {
        return ObjectBoxModel.createStoreBuilder();
    }

    /**
     * The store last opened through builder(), or null before one opened. For code that runs
     * without the store handed to it, such as migration.DatabaseCleaner.
     */
    public static BoxStore lastBuiltStore() {
        return lastBuiltStore;
    }

    /** Remembers each store it builds; a failed build leaves the previous one in place. */
    static final class Builder extends BoxStoreBuilder {
        Builder(byte[] model) {
            super(model);
        }

        @Override
        public BoxStore build() {
            BoxStore store = super.build();
            lastBuiltStore = store;
            return store;
        }
    }
}
