/*
 * Writes Card entities into an ObjectBox store through a native cursor handle. Card_ supplies the
 * property ids and the id getter, and the nested factory lets the store build one of these cursors
 * for a given transaction. put reads each field, pairs it with its property id, and sends them all
 * in a single collect call that both starts and completes the record.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "Card".
 */
public final class CardCursor extends Cursor<Card> {
    static final class Factory implements CursorFactory<Card> {
        @Override
        public Cursor<Card> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CardCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Card_.CardIdGetter ID_GETTER = Card_.__ID_GETTER;

    private static final int __ID_cardHolder = Card_.cardHolder.id;
    private static final int __ID_cardNo = Card_.cardNo.id;
    private static final int __ID_validUntil = Card_.validUntil.id;

    public CardCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Card_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Card entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Card entity) {
        Long appId = entity.getAppId();

        String cardHolder = entity.getCardHolder();
        // A property id of 0 makes the collect call skip that slot, so a null string is left out
        // of the record rather than written.
        int __id1 = cardHolder != null ? __ID_cardHolder : 0;

        String cardNo = entity.getCardNo();
        int __id2 = cardNo != null ? __ID_cardNo : 0;

        String validUntil = entity.getValidUntil();
        int __id3 = validUntil != null ? __ID_validUntil : 0;

        // A null appId goes in as 0, which ObjectBox treats as a new object needing an id.
        // FIRST|COMPLETE means this one call carries the whole entity, and the trailing slots with
        // id 0 are ignored.
        long __assignedId = collect313311(cursor, appId != null ? appId : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, cardHolder, __id2, cardNo, __id3, validUntil, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The assigned id is written back so a later put of the same object updates this record
        // instead of adding another.
        entity.setAppId(__assignedId);
        return __assignedId;
    }

}
