/*
 * Writes Barcode objects into an ObjectBox store. The static block copies six property ids from
 * Barcode_, and put sends an entity in two native calls: the four strings first, then checkTime,
 * maxSum and the id. It finally records the returned id on the entity.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class BarcodeCursor extends Cursor<Barcode> {
    private static final Barcode_.BarcodeIdGetter ID_GETTER;
    private static final int __ID_cardStatus;
    private static final int __ID_checkTime;
    private static final int __ID_loyaltyCardNo;
    private static final int __ID_maxSum;
    private static final int __ID_posAddress;
    private static final int __ID_posNo;

    static final class Factory implements CursorFactory<Barcode> {
        @Override // entity.CursorFactory
        public Cursor<Barcode> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BarcodeCursor(tx, cursor, boxStoreForEntities);
        }
    }

    static {
        Barcode_.BarcodeIdGetter barcodeIdGetter = Barcode_.__ID_GETTER;
        ID_GETTER = barcodeIdGetter;
        __ID_cardStatus = Barcode_.cardStatus.id;
        __ID_maxSum = Barcode_.maxSum.id;
        __ID_posAddress = Barcode_.posAddress.id;
        __ID_posNo = Barcode_.posNo.id;
        __ID_checkTime = Barcode_.checkTime.id;
        __ID_loyaltyCardNo = Barcode_.loyaltyCardNo.id;
    }

    public BarcodeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Barcode_.__INSTANCE, boxStore);
    }

    @Override // io.objectbox.Cursor
    public long getId(Barcode entity) {
        return ID_GETTER.getId(entity);
    }

    @Override // io.objectbox.Cursor
    public long put(Barcode entity) {
        String cardStatus = entity.getCardStatus();
        // Null strings get property id 0 so the native write leaves those slots out.
        int i = cardStatus != null ? __ID_cardStatus : 0;
        String posAddress = entity.getPosAddress();
        int i2 = posAddress != null ? __ID_posAddress : 0;
        String posNo = entity.getPosNo();
        int i3 = posNo != null ? __ID_posNo : 0;
        String loyaltyCardNo = entity.getLoyaltyCardNo();
        // Opening call (flag 1) with the four string slots and object id 0; the id is only
        // supplied when the put completes.
        Cursor.collect400000(this.cursor, 0L, 1, i, cardStatus, i2, posAddress, i3, posNo, loyaltyCardNo != null ? __ID_loyaltyCardNo : 0, loyaltyCardNo);
        Long appId = entity.getAppId();
        // A null appId is sent as 0, meaning a new object that ObjectBox will number.
        long appIdValue = appId != null ? appId.longValue() : 0L;
        Date checkTime = entity.getCheckTime();
        // The zero-id check also keeps a null checkTime away from getTime in the next call.
        int i4 = checkTime != null ? __ID_checkTime : 0;
        // Completing call (flag 2): checkTime goes as epoch milliseconds, and maxSum, an int, is
        // widened into a long slot and always written.
        long collect004000 = Cursor.collect004000(this.cursor, appIdValue, 2, i4, i4 != 0 ? checkTime.getTime() : 0L, __ID_maxSum, entity.getMaxSum(), 0, 0L, 0, 0L);
        // Storing the id back means the next put of this object updates rather than inserts.
        entity.setAppId(collect004000);
        return collect004000;
    }
}
