/*
 * Writes a ShopTransaction into ObjectBox in two native collect calls. The first call, with flag
 * 1, carries the strings and most of the numbers. The second, with flag 2 and the row key, adds
 * canPay and returns the id. Status passes through TransactionStatusConverter into its String
 * form, property ids come from ShopTransaction_, and the nested Factory builds this cursor for
 * each transaction.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * CURSOR for objectbox
 */
public final class ShopTransactionCursor extends Cursor<ShopTransaction> {
    private final ShopTransaction.TransactionStatusConverter statusConverter =
            new ShopTransaction.TransactionStatusConverter();
    private static final ShopTransaction_.ShopTransactionIdGetter ID_GETTER =
            ShopTransaction_.__ID_GETTER;

    private static final int __ID_id = ShopTransaction_.id.id;
    private static final int __ID_status = ShopTransaction_.status.id;
    private static final int __ID_autoPayment = ShopTransaction_.autoPayment.id;
    private static final int __ID_paymentSum = ShopTransaction_.paymentSum.id;
    private static final int __ID_savedUpSum = ShopTransaction_.savedUpSum.id;
    private static final int __ID_maximaMoney = ShopTransaction_.maximaMoney.id;
    private static final int __ID_canPay = ShopTransaction_.canPay.id;
    private static final int __ID_message = ShopTransaction_.message.id;
    private static final int __ID_posTypeId = ShopTransaction_.posTypeId.id;
    private static final int __ID_updatedTimeStamp = ShopTransaction_.updatedTimeStamp.id;

    public ShopTransactionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShopTransaction_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ShopTransaction entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ShopTransaction entity) {
        // Only the three reference fields can be null, and for those the slot id drops to 0 so the
        // native side skips them; numbers and booleans are always written.
        int __id1 = entity.id != null ? __ID_id : 0;
        String id = entity.id;

        int __id2 = entity.status != null ? __ID_status : 0;
        TransactionStatus status = entity.status;

        int __id10 = entity.message != null ? __ID_message : 0;
        String message = entity.message;

        // The slots run as three strings, one byte array (unused), three longs (updatedTimeStamp,
        // paymentSum, savedUpSum), three ints (maximaMoney, posTypeId, autoPayment), one float and
        // one double (both unused). Booleans travel as 1 or 0.
        collect313311(cursor, 0, 1,
                __id1,
                id, __id2, __id2 != 0 ? statusConverter.convertToDatabaseValue(status) : null,
                __id10, message, 0, null, __ID_updatedTimeStamp,
                entity.updatedTimeStamp, __ID_paymentSum, entity.paymentSum, __ID_savedUpSum,
                entity.savedUpSum, __ID_maximaMoney, entity.maximaMoney,
                __ID_posTypeId, entity.posTypeId, __ID_autoPayment, entity.getAutoPayment() ? 1 : 0,
                0, 0,
                0, 0);

        // A null appId gives key 0, so the store assigns a new id; otherwise the existing row is
        // replaced.
        long appId = entity.appId != null ? entity.appId : 0;

        // collect004000 has four long slots, and only canPay uses one. Flag 2 ends the put and
        // returns the row id, which is then copied back into appId.
        long insertId = collect004000(cursor, appId, 2, __ID_canPay,
                entity.getCanPay() ? 1 : 0, 0, 0,
                0, 0, 0, 0);
        entity.appId = insertId;
        return insertId;
    }

    static final class Factory implements CursorFactory<ShopTransaction> {
        @Override
        public Cursor<ShopTransaction> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ShopTransactionCursor(tx, cursor, boxStore);
        }
    }
}
