/*
 * Writes OfferCategory entities into ObjectBox. put splits one entity across two native collect
 * calls: the first, flagged as the start, carries the four string properties. The second, flagged
 * as complete, carries the two dates and returns the id the store assigned, which is then written
 * back to the entity. Property ids come from OfferCategory_, and the nested factory builds a
 * cursor for a given transaction.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/**
 * Cursor implementation for "OfferCategory".
 */
public final class OfferCategoryCursor extends Cursor<OfferCategory> {
    static final class Factory implements CursorFactory<OfferCategory> {
        @Override
        public Cursor<OfferCategory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OfferCategoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final OfferCategory_.OfferCategoryIdGetter ID_GETTER = OfferCategory_.__ID_GETTER;

    private static final int __ID_id = OfferCategory_.id.id;
    private static final int __ID_nodeId = OfferCategory_.nodeId.id;
    private static final int __ID_pictureUrl = OfferCategory_.pictureUrl.id;
    private static final int __ID_createdAt = OfferCategory_.createdAt.id;
    private static final int __ID_updatedAt = OfferCategory_.updatedAt.id;
    private static final int __ID_description = OfferCategory_.description.id;

    public OfferCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OfferCategory_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OfferCategory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(OfferCategory entity) {
        String id = entity.getId();
        // Each null value gets property id 0 so the collect call skips its slot.
        int __id1 = id != null ? __ID_id : 0;
        String nodeId = entity.getNodeId();
        int __id2 = nodeId != null ? __ID_nodeId : 0;
        String pictureUrl = entity.getPictureUrl();
        int __id3 = pictureUrl != null ? __ID_pictureUrl : 0;
        String description = entity.getDescription();
        // Named __id6 after the description property's position in OfferCategory_, yet it fills
        // the fourth string slot of the first call.
        int __id6 = description != null ? __ID_description : 0;

        // This call is the start of the record and passes id 0; only the final call carries the
        // object's id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, id, __id2, nodeId, __id3, pictureUrl, __id6, description);
        java.util.Date createdAt = entity.getCreatedAt();
        int __id4 = createdAt != null ? __ID_createdAt : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id5 = updatedAt != null ? __ID_updatedAt : 0;
        // Dates are stored as epoch milliseconds from getTime. getAppId returns a primitive long
        // here, so there is no null check, and 0 asks the store for a new id.
        long __assignedId = collect004000(cursor, entity.getAppId(), PUT_FLAG_COMPLETE,
                __id4, __id4 != 0 ? createdAt.getTime() : 0, __id5, __id5 != 0 ? updatedAt.getTime() : 0,
                0, 0, 0, 0);
        // Writing the id back lets the next put of this object update the same record.
        entity.setAppId(__assignedId);
        return __assignedId;
    }

}
