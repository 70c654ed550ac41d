/*
 * Writes a ShopInfo into the ObjectBox store by passing its fields to the native cursor in five
 * collect calls that together make up one put. The first call carries put flag 1 and opens the
 * batch, and the three middle calls carry 0. Only the last call carries flag 2 and the row key, so
 * the store returns the final id there, and the calls must keep this order. Property ids come from
 * ShopInfo_, and list and ShopType fields pass through Converters instances before they are sent
 * as strings. Factory lets ShopInfo_ give the store a way to build this cursor for each
 * transaction.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

/**
 * CURSOR for objectbox
 */
public final class ShopInfoCursor extends Cursor<ShopInfo> {
    /**
     * Each cursor holds its own converter instances, and put calls them only for fields that are
     * not null.
     */
    private final Converters.RegularWorkingTimeConverter regularWorkingTimeConverter =
            new Converters.RegularWorkingTimeConverter();
    private final Converters.HolidayWorkingTimeConverter holidayWorkingTimesConverter =
            new Converters.HolidayWorkingTimeConverter();
    private final Converters.OpenIntervalsConverter openIntervalsConverter =
            new Converters.OpenIntervalsConverter();
    private final Converters.ShopTypeConverter typeConverter = new Converters.ShopTypeConverter();
    /**
     * Shared getter that turns a null appId into 0.
     */
    private static final ShopInfo_.ShopInfoIdGetter ID_GETTER = ShopInfo_.__ID_GETTER;

    /**
     * Property ids are read from ShopInfo_ once, when the class loads; put passes each one, or 0
     * to leave that slot out.
     */
    private static final int __ID_id = ShopInfo_.id.id;
    private static final int __ID_name = ShopInfo_.name.id;
    private static final int __ID_city = ShopInfo_.city.id;
    private static final int __ID_street = ShopInfo_.street.id;
    private static final int __ID_houseNumber = ShopInfo_.houseNumber.id;
    private static final int __ID_latitude = ShopInfo_.latitude.id;
    private static final int __ID_longitude = ShopInfo_.longitude.id;
    private static final int __ID_mobilePhone = ShopInfo_.mobilePhone.id;
    private static final int __ID_landlinePhone = ShopInfo_.landlinePhone.id;
    private static final int __ID_plantId = ShopInfo_.plantId.id;
    private static final int __ID_additionalInfo = ShopInfo_.additionalInfo.id;
    private static final int __ID_regularWorkingTime = ShopInfo_.regularWorkingTime.id;
    private static final int __ID_holidayWorkingTimes = ShopInfo_.holidayWorkingTimes.id;
    private static final int __ID_openIntervals = ShopInfo_.openIntervals.id;
    private static final int __ID_type = ShopInfo_.type.id;

    public ShopInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShopInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ShopInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ShopInfo entity) {
        String id = entity.getId();
        // A null field gets slot id 0, which makes the native side skip that slot, so nothing is
        // written for the property.
        int __id1 = id != null ? __ID_id : 0;

        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;

        String city = entity.getCity();
        int __id3 = city != null ? __ID_city : 0;

        String street = entity.getStreet();
        int __id4 = street != null ? __ID_street : 0;

        // Flag 1 marks the first call of the put, and the key stays 0 because only the completing
        // call supplies it.
        collect400000(cursor, 0, 1,
                __id1, id, __id2, name,
                __id3, city, __id4, street);

        String houseNumber = entity.getHouseNumber();
        int __id5 = houseNumber != null ? __ID_houseNumber : 0;

        String mobilePhone = entity.getMobilePhone();
        int __id6 = mobilePhone != null ? __ID_mobilePhone : 0;

        String landlinePhone = entity.getLandlinePhone();
        int __id7 = landlinePhone != null ? __ID_landlinePhone : 0;

        String plantId = entity.getPlantId();
        int __id8 = plantId != null ? __ID_plantId : 0;
        collect400000(cursor, 0, 0,
                __id5, houseNumber, __id6, mobilePhone,
                __id7, landlinePhone, __id8, plantId);

        String additionalInfo = entity.getAdditionalInfo();
        int __id9 = additionalInfo != null ? __ID_additionalInfo : 0;

        List<RegularWorkingTime> regularWorkingTime = entity.getRegularWorkingTime();
        int __id10 = regularWorkingTime != null ? __ID_regularWorkingTime : 0;

        List<HolidayWorkingTime> holidayWorkingTimes = entity.getHolidayWorkingTimes();
        int __id11 = holidayWorkingTimes != null ? __ID_holidayWorkingTimes : 0;

        List<OpenInterval> openIntervals = entity.getOpenIntervals();
        int __id12 = openIntervals != null ? __ID_openIntervals : 0;

        // The converters turn the lists into the String form that ShopInfo_ declares for these
        // properties, and the ternaries make sure they never receive null.
        collect400000(cursor, 0, 0,
                __id9, additionalInfo,
                __id10, __id10 != 0 ? regularWorkingTimeConverter.convertToDatabaseValue(regularWorkingTime) : null,
                __id11, __id11 != 0 ? holidayWorkingTimesConverter.convertToDatabaseValue(holidayWorkingTimes) : null,
                __id12, __id12 != 0 ? openIntervalsConverter.convertToDatabaseValue(openIntervals) : null);

        ShopType type = entity.getType();
        int __id13 = type != null ? __ID_type : 0;

        Double latitude = entity.getLatitude();
        int __id14 = latitude != null ? __ID_latitude : 0;

        // collect313311 takes three string slots, one byte array slot, three long slots, three int
        // slots, one float slot and one double slot. Here only the first string (the converted
        // type) and the double (latitude) are used, and the rest stay 0 or null. Latitude is
        // unboxed only when it is not null, so a null Double never throws.
        collect313311(cursor, 0, 0, __id13,
                __id13 != 0 ? typeConverter.convertToDatabaseValue(type) : null,
                0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                __id14, __id14 != 0 ? latitude : 0);

        // A null appId becomes key 0, which asks the store for a new id, while a set appId
        // overwrites that row. Mixing Long with the int literal widens the result to long, so
        // appId 42 stays 42.
        Long appId = entity.appId != null ? entity.appId : 0;

        Double longitude = entity.getLongitude();
        int __id15 = longitude != null ? __ID_longitude : 0;

        // Flag 2 completes the put, so this call writes longitude and returns the row id, whether
        // new or existing.
        long insertId = collect313311(cursor, appId, 2, 0, null,
                0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                __id15, __id15 != 0 ? longitude : 0);
        // Writing the id back means a later put of the same object updates the row instead of
        // inserting a new one.
        entity.appId = insertId;
        return insertId;
    }

    /**
     * ShopInfo_ exposes this as its cursor factory, so the store can open a ShopInfoCursor for
     * each transaction.
     */
    static final class Factory implements CursorFactory<ShopInfo> {
        @Override
        public Cursor<ShopInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ShopInfoCursor(tx, cursor, boxStore);
        }
    }
}
