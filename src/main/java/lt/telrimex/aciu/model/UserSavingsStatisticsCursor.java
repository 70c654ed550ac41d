/*
 * Writes UserSavingsStatistics objects to the ObjectBox store. The nested Factory builds a cursor
 * per transaction. put sends the seven int fields through two collect calls of four long slots
 * each, and the second call stores the object and returns its id, which is written back into
 * appId.
 */
package lt.telrimex.aciu.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserSavingsStatisticsCursor extends Cursor<UserSavingsStatistics> {
    private static final UserSavingsStatistics_.UserSavingsStatisticsIdGetter ID_GETTER = UserSavingsStatistics_.__ID_GETTER;

    private static final int __ID_loyaltyDiscounts = UserSavingsStatistics_.loyaltyDiscounts.id;
    private static final int __ID_otherDiscounts = UserSavingsStatistics_.otherDiscounts.id;
    private static final int __ID_usedMaximaMoney = UserSavingsStatistics_.usedMaximaMoney.id;
    private static final int __ID_receivedMaximaMoney = UserSavingsStatistics_.receivedMaximaMoney.id;
    private static final int __ID_savedUpTotal = UserSavingsStatistics_.savedUpTotal.id;
    private static final int __ID_month = UserSavingsStatistics_.month.id;
    private static final int __ID_year = UserSavingsStatistics_.year.id;


    public UserSavingsStatisticsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserSavingsStatistics_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserSavingsStatistics entity) {
        return ID_GETTER.getId(entity);
    }

    static final class Factory implements CursorFactory<UserSavingsStatistics> {
        @Override
        public Cursor<UserSavingsStatistics> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserSavingsStatisticsCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long put(UserSavingsStatistics entity) {

        // Flag 1 opens the put and passes id 0, since only the completing call carries the real
        // id; this call must run first.
        collect004000(cursor, 0, 1,
                __ID_loyaltyDiscounts, entity.loyaltyDiscounts,
                __ID_otherDiscounts, entity.otherDiscounts,
                __ID_usedMaximaMoney, entity.usedMaximaMoney,
                __ID_receivedMaximaMoney, entity.receivedMaximaMoney);

        Long id = entity.appId;

        // Flag 2 completes the put. The three remaining ints fill three slots, and the fourth slot
        // goes unused with property id 0. Ints widen to long here.
        long __assignedId = collect004000(cursor, id != null ? id :0,2,
                __ID_savedUpTotal, entity.savedUpTotal,
                __ID_month, entity.month,
                __ID_year, entity.year,
                0,0);
        // With the id stored, putting the same object again updates the entry it created.
        entity.appId = __assignedId;
        return __assignedId;
    }


}
