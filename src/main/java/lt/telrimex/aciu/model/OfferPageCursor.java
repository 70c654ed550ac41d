/*
 * Writes OfferPage rows. put stores only the id, records the assigned id and the owning store on
 * the entity, and then saves pending changes to the page's offers to-many list. The nested Factory
 * creates these cursors for a given transaction on behalf of OfferPage_.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** ObjectBox cursor for "OfferPage" entities. */
public final class OfferPageCursor extends Cursor<OfferPage> {
    private static final OfferPage_.OfferPageIdGetter ID_GETTER = OfferPage_.__ID_GETTER;


    static final class Factory implements CursorFactory<OfferPage> {
        @Override
        public Cursor<OfferPage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OfferPageCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(OfferPage entity) {
        return ID_GETTER.getId(entity);
    }

    public OfferPageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OfferPage_.__INSTANCE, boxStore);
    }

    @Override
    public long put(OfferPage entity) {
        // The page has no data columns, so only its id is passed; an appId of 0 asks the store to
        // assign a new one.
        long __assignedId = collect004000(cursor, entity.appId, 3, 0, 0L, 0, 0L, 0, 0L, 0, 0L);
        entity.appId = __assignedId;
        // Order matters: the id and the store must be set before the to-many check, because the
        // relation links offers to this page by its id and resolves them through the store.
        entity.__boxStore = boxStoreForEntities;
        checkApplyToManyToDb(entity.getOffers(), OfferInfo.class);
        return __assignedId;
    }
}
