/*
 * Writes UserOffersStatistics objects to the ObjectBox store. The Factory builds a cursor per
 * transaction. put turns the offers list into a string with LongListConverter, packs it with the
 * numeric fields into one native collect call, and copies the assigned id back into appId.
 */
package lt.telrimex.aciu.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

import lt.telrimex.aciu.common.database.LongListConverter;

public final class UserOffersStatisticsCursor extends Cursor<UserOffersStatistics> {
    private static final UserOffersStatistics_.UserOffersStatisticsIdGetter ID_GETTER = UserOffersStatistics_.__ID_GETTER;

    private static final int __ID_offers = UserOffersStatistics_.offers.id;
    private static final int __ID_savedUpSum = UserOffersStatistics_.savedUpSum.id;
    private static final int __ID_maximaMoney = UserOffersStatistics_.maximaMoney.id;
    private static final int __ID_month = UserOffersStatistics_.month.id;

    /**
     * One converter per cursor, used only from put.
     */
    private final LongListConverter offersConverter = new LongListConverter();


    public UserOffersStatisticsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserOffersStatistics_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserOffersStatistics entity) {
        return ID_GETTER.getId(entity);
    }

    static final class Factory implements CursorFactory<UserOffersStatistics> {
        @Override
        public Cursor<UserOffersStatistics> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserOffersStatisticsCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long put(UserOffersStatistics entity) {
        Long id = entity.appId;
        List<Long> offers = entity.offers;
        // With no offers the id is 0, so the converter is not called and the slot is skipped; the
        // list is stored only in its converted string form.
        int __id2 = offers != null ? __ID_offers : 0;


        // The two long sums fill the first two long slots, and the int month is widened into the
        // third. Flag 3 makes this single call both first and final, and an appId of null or 0
        // requests a new id.
        long __assignedId = collect313311(cursor, id != null ? id:0,3, __id2, __id2!=0?offersConverter.convertToDatabaseValue(offers):null, 0, null, 0,null,
                0, null, __ID_savedUpSum, entity.savedUpSum,
                __ID_maximaMoney, entity.maximaMoney, __ID_month, entity.month,
                0,0, 0,0, 0,0,
                0,0.0F, 0,0.0);
        entity.appId = __assignedId;
        return __assignedId;
    }

}
