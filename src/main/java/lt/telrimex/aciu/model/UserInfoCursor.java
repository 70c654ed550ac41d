/*
 * Writes UserInfo objects to the ObjectBox store. The nested Factory builds a cursor per
 * transaction, and put packs the fields into one native collect call keyed by property ids from
 * UserInfo_. It then copies the assigned id back into appId.
 */
package lt.telrimex.aciu.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR class for user info database
 */
public final class UserInfoCursor extends Cursor<UserInfo> {
    private static final UserInfo_.UserInfoIdGetter ID_GETTER = UserInfo_.__ID_GETTER;

    private static final int __ID_isHasPin = UserInfo_.isHasPin.id;
    private static final int __ID_registrationId = UserInfo_.registrationId.id;
    private static final int __ID_loyaltyCardBarcode = UserInfo_.loyaltyCardBarcode.id;


    public UserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    static final class Factory implements CursorFactory<UserInfo> {
        @Override
        public Cursor<UserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserInfoCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long put(UserInfo entity) {
        Long id = entity.appId;
        String registrationId = entity.registrationId;
        // A property id of 0 makes the collector skip that slot, so a null string is left
        // unwritten instead of being stored.
        int __id3 = registrationId != null ? __ID_registrationId : 0;
        String loyaltyCardBarcode = entity.loyaltyCardBarcode;
        int __id4 = loyaltyCardBarcode != null ? __ID_loyaltyCardBarcode : 0;

        // Slots run in fixed order: three strings, one byte array, three longs, three ints, one
        // float, one double. Flag 3 marks this as both the first and the final call of the put.
        // The boolean goes into a long slot as 1 or 0, and an id of 0 asks the store for a new id.
        long __assignedId = collect313311(cursor, id != null ? id:0,3, __id3, registrationId, __id4, loyaltyCardBarcode, 0,null,
                0, null, __ID_isHasPin, entity.isHasPin() ? 1:0,
                0,0, 0,0,
                0,0, 0,0, 0,0, 0,0.0F, 0,0.0);

        entity.appId = __assignedId;
        return __assignedId;
    }
}
