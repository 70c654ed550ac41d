/*
 * Writes OfferInfo entities into ObjectBox. put reads the entity's fields and sends them in six
 * collect calls: four that each carry four string slots, one for the two dates and the three
 * prices, and a last one for the validity dates and the object id. The first call is flagged as
 * the start and the last as complete, with flag 0 in between, so the native side builds one record
 * from all six. Typed values such as offerType, badges, categories, the offer group and the prices
 * go through the converter fields first; the store's assigned id is written back to the entity.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lt.telrimex.aciu.common.database.BigDecimalConverter;

/**
 * Cursor implementation for "OfferInfo".
 */
public final class OfferInfoCursor extends Cursor<OfferInfo> {
    /**
     * Lets the store build one of these cursors for a given transaction and cursor handle.
     */
    static final class Factory implements CursorFactory<OfferInfo> {
        @Override
        public Cursor<OfferInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OfferInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Property ids are read once from OfferInfo_ and reused on every put.
     */
    private static final OfferInfo_.OfferInfoIdGetter ID_GETTER = OfferInfo_.__ID_GETTER;

    private static final int __ID_id = OfferInfo_.id.id;
    private static final int __ID_offerId = OfferInfo_.offerId.id;
    private static final int __ID_campaignId = OfferInfo_.campaignId.id;
    private static final int __ID_priceForComparison = OfferInfo_.priceForComparison.id;
    private static final int __ID_regularPriceForComparison = OfferInfo_.regularPriceForComparison.id;
    private static final int __ID_offerLevel = OfferInfo_.offerLevel.id;
    private static final int __ID_shortDescription = OfferInfo_.shortDescription.id;
    private static final int __ID_longDescription = OfferInfo_.longDescription.id;
    private static final int __ID_pictureUrl = OfferInfo_.pictureUrl.id;
    private static final int __ID_features = OfferInfo_.features.id;
    private static final int __ID_featuresAlt = OfferInfo_.featuresAlt.id;
    private static final int __ID_campaignTypeId = OfferInfo_.campaignTypeId.id;
    private static final int __ID_offerType = OfferInfo_.offerType.id;
    private static final int __ID_badgesInfo = OfferInfo_.badgesInfo.id;
    private static final int __ID_offerCategories = OfferInfo_.offerCategories.id;
    private static final int __ID_offerGroup = OfferInfo_.offerGroup.id;
    private static final int __ID_createdAt = OfferInfo_.createdAt.id;
    private static final int __ID_updatedAt = OfferInfo_.updatedAt.id;
    private static final int __ID_priceOld = OfferInfo_.priceOld.id;
    private static final int __ID_priceNew = OfferInfo_.priceNew.id;
    private static final int __ID_discount = OfferInfo_.discount.id;
    private static final int __ID_dateFrom = OfferInfo_.dateFrom.id;
    private static final int __ID_dateTo = OfferInfo_.dateTo.id;

    public OfferInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OfferInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OfferInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(OfferInfo entity) {
        // Fields are read directly except offerType, which comes through getOfferType.
        String id = entity.id;
        int __id1 = id != null ? __ID_id : 0;
        String offerId = entity.offerId;
        int __id2 = offerId != null ? __ID_offerId : 0;
        String campaignId = entity.campaignId;
        int __id3 = campaignId != null ? __ID_campaignId : 0;
        String priceForComparison = entity.priceForComparison;
        // Values are grouped by slot type, not by declaration order; priceForComparison fills the
        // fourth string slot of the first call.
        int __id12 = priceForComparison != null ? __ID_priceForComparison : 0;

        // Start of the record: id 0 here, because only the last call carries the object's id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, id, __id2, offerId, __id3, campaignId, __id12, priceForComparison);
        String regularPriceForComparison = entity.regularPriceForComparison;
        int __id5 = regularPriceForComparison != null ? __ID_regularPriceForComparison : 0;
        String offerLevel = entity.offerLevel;
        int __id6 = offerLevel != null ? __ID_offerLevel : 0;
        String shortDescription = entity.shortDescription;
        int __id7 = shortDescription != null ? __ID_shortDescription : 0;
        String longDescription = entity.longDescription;
        int __id8 = longDescription != null ? __ID_longDescription : 0;

        // Flag 0 marks a middle chunk that neither starts nor completes the record.
        collect400000(cursor, 0, 0,
                __id5, regularPriceForComparison, __id6, offerLevel, __id7, shortDescription, __id8, longDescription);
        String pictureUrl = entity.pictureUrl;
        int __id9 = pictureUrl != null ? __ID_pictureUrl : 0;
        String features = entity.features;
        int __id10 = features != null ? __ID_features : 0;
        String featuresAlt = entity.featuresAlt;
        int __id11 = featuresAlt != null ? __ID_featuresAlt : 0;
        String campaignTypeId = entity.campaignTypeId;
        int __id13 = campaignTypeId != null ? __ID_campaignTypeId : 0;

        collect400000(cursor, 0, 0,
                __id9, pictureUrl, __id10, features, __id11, featuresAlt, __id13, campaignTypeId);
        OfferInfo.OfferType offerType = entity.getOfferType();
        int __id14 = offerType != null ? __ID_offerType : 0;
        List<OfferInfo.BadgeInfo> badgesInfo = entity.badgesInfo;
        int __id15 = badgesInfo != null ? __ID_badgesInfo : 0;
        List<OfferInfo.CategoryInfo> offerCategories = entity.offerCategories;
        int __id16 = offerCategories != null ? __ID_offerCategories : 0;
        OfferGroup offerGroup = entity.offerGroup;
        // As above, a null value gets property id 0, so the converter below is not called and the
        // slot is skipped.
        int __id17 = offerGroup != null ? __ID_offerGroup : 0;

        // Each converter runs only when its value is non-null, and its result fills a string slot;
        // for example a null badgesInfo sends id 0 with null.
        collect400000(cursor, 0, 0,
                __id14, __id14 != 0 ? offerTypeConverter.convertToDatabaseValue(offerType) : null,
                __id15, __id15 != 0 ? badgesInfoConverter.convertToDatabaseValue(badgesInfo) : null,
                __id16, __id16 != 0 ? offerCategoriesConverter.convertToDatabaseValue(offerCategories) : null,
                __id17, __id17 != 0 ? offerGroupConverter.convertToDatabaseValue(offerGroup) : null);
        java.util.Date createdAt = entity.createdAt;
        int __id18 = createdAt != null ? __ID_createdAt : 0;
        java.util.Date updatedAt = entity.updatedAt;
        int __id19 = updatedAt != null ? __ID_updatedAt : 0;
        BigDecimal priceOld = entity.priceOld;
        int __id20 = priceOld != null ? __ID_priceOld : 0;
        BigDecimal priceNew = entity.priceNew;
        int __id21 = priceNew != null ? __ID_priceNew : 0;
        BigDecimal discount = entity.discount;
        int __id22 = discount != null ? __ID_discount : 0;

        // Two long slots hold the dates as epoch milliseconds, three float slots are unused with
        // id 0, and three double slots hold the prices. Each BigDecimal is passed through its
        // converter and then doubleValue, so a price like 19.99 is stored as the nearest double.
        collect002033(cursor, 0, 0,
                __id18, __id18 != 0 ? createdAt.getTime() : 0, __id19, __id19 != 0 ? updatedAt.getTime() : 0,
                0, 0.0F,
                0, 0.0F,
                0, 0.0F, __id20, __id20 != 0 ? priceOldConverter.convertToDatabaseValue(priceOld).doubleValue() : 0.0, __id21, __id21 != 0 ? priceNewConverter.convertToDatabaseValue(priceNew).doubleValue() : 0.0, __id22, __id22 != 0 ? discountConverter.convertToDatabaseValue(discount).doubleValue() : 0.0);
        // A null appId is sent as 0, which asks the store to assign a new id.
        Long appId = entity.appId;
        java.util.Date dateFrom = entity.dateFrom;
        int __id23 = dateFrom != null ? __ID_dateFrom : 0;
        java.util.Date dateTo = entity.dateTo;
        int __id24 = dateTo != null ? __ID_dateTo : 0;

        // Last chunk: carries the validity dates, completes the record and returns the id the
        // store used.
        long __assignedId = collect004000(cursor, appId != null ? appId : 0, PUT_FLAG_COMPLETE,
                __id23, __id23 != 0 ? dateFrom.getTime() : 0, __id24, __id24 != 0 ? dateTo.getTime() : 0,
                0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update this record.
        entity.appId = __assignedId;
        return __assignedId;
    }

    /**
     * Instance fields initialised when the cursor is constructed, so they exist before any put;
     * each cursor owns its own converters.
     */
    private final BigDecimalConverter priceOldConverter = new BigDecimalConverter();
    private final BigDecimalConverter priceNewConverter = new BigDecimalConverter();
    private final BigDecimalConverter discountConverter = new BigDecimalConverter();
    /**
     * Turns an OfferType into the value stored in the offerType string slot.
     */
    private final OfferInfo.OfferTypeConverter offerTypeConverter = new OfferInfo.OfferTypeConverter();
    private final OfferInfo.IconInfoConverter badgesInfoConverter = new OfferInfo.IconInfoConverter();
    private final OfferInfo.CategoryConverter offerCategoriesConverter = new OfferInfo.CategoryConverter();
    /**
     * Turns an OfferGroup into the value stored in the offerGroup string slot.
     */
    private final OfferGroup.OfferGroupConverter offerGroupConverter = new OfferGroup.OfferGroupConverter();
}
