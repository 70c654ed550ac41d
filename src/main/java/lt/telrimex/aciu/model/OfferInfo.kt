/*
 * Defines an offer record that ObjectBox stores as an entity, that travels between Android
 * components as a Parcelable, and whose fields Gson reads from JSON using the SerializedName
 * mappings. ObjectBox cannot store lists or this enum directly, so nested converters turn them
 * into single string columns. Badge and category lists are stored as Gson JSON, and the offer type
 * is stored as its enum name. offerGroup is marked Transient, so it is never stored, and it is
 * also tagged with Expose flags set to false.
 */
package lt.telrimex.aciu.model

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import io.objectbox.converter.PropertyConverter
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize
import logging.Logger

/**
 * appId is the ObjectBox key, kept apart from the id and offerId strings, and it carries Expose
 * flags set to false.
 */
@Entity
@Parcelize
data class OfferInfo(
    @Id
    @Expose(deserialize = false, serialize = false)
    @JvmField
    var appId: Long? = null,

    @JvmField
    var id: String? = null,

    @JvmField
    var offerId: String? = null,

    @JvmField
    var campaignId: String? = null,

    @JvmField
    var priceOld: BigDecimal? = null,

    @JvmField
    var priceNew: BigDecimal? = null,

    @JvmField
    var discount: BigDecimal? = null,

    @JvmField
    var priceForComparison: String? = null,

    @JvmField
    var regularPriceForComparison: String? = null,

    @JvmField
    var offerLevel: String? = null,

    @JvmField
    var createdAt: Date? = null,

    @JvmField
    var updatedAt: Date? = null,

    @JvmField
    var dateFrom: Date? = null,

    @JvmField
    var dateTo: Date? = null,

    @JvmField
    var shortDescription: String? = null,

    @JvmField
    var longDescription: String? = null,

    @JvmField
    var pictureUrl: String? = null,

    @JvmField
    var features: String? = null,

    @JvmField
    var featuresAlt: String? = null,

    @JvmField
    var campaignTypeId: String? = null,

    @Convert(converter = OfferTypeConverter::class, dbType = String::class)
    var offerType: OfferType = OfferType.UNKNOWN,

    @SerializedName("icons")
    @Convert(converter = IconInfoConverter::class, dbType = String::class)
    @JvmField
    var badgesInfo: List<BadgeInfo> = listOf(),

    @SerializedName("categories")
    @Convert(converter = CategoryConverter::class, dbType = String::class)
    @JvmField
    var offerCategories: List<CategoryInfo>? = null,

    @Transient
    @Expose(deserialize = false, serialize = false)
    @JvmField
    var offerGroup: OfferGroup = OfferGroup.UNKNOWN
) : Parcelable {

    // Short description, followed by the features when there are any.
    val fullTitle: String
        get() {
            // The features are appended only when non-null and non-empty: "Milk" with "1 l" gives
            // "Milk, 1 l", while "Milk" with "" gives "Milk". A null shortDescription becomes "".
            return if (features != null && (features?.length ?: 0) > 0) {
                "${shortDescription.orEmpty()}, $features"
            } else {
                shortDescription.orEmpty()
            }
        }

    fun hasComparison(): Boolean {
        // Presence alone counts, so an empty comparison string still returns true.
        return regularPriceForComparison != null || priceForComparison != null
    }

    @Parcelize
    data class CategoryInfo(
        @SerializedName("nodeId")
        var nodeId: String? = null,

        @SerializedName("description")
        var description: String? = null,
    ) : Serializable, Parcelable

    // The JSON field parentNodeId is read into badgeType, so the parent node code picks the
    // badge's enum value.
    @Parcelize
    data class BadgeInfo(
        @SerializedName("parentNodeId")
        var badgeType: BadgeType,

        @SerializedName("nodeId")
        var nodeId: String = "",

        var numberInCatalogue: Int = 0,

        var description: String = "",

        var pictureUrl: String? = null
    ) : Serializable, Parcelable

    enum class BadgeType {
        /**
         * Both JSON codes "100" and "500" deserialize to MAIN.
         */
        @SerializedName(value = "100", alternate = ["500"])
        MAIN,
        @SerializedName("200")
        FORMAT,
        @SerializedName("300")
        DAY,
        @SerializedName("400")
        OFFER,
        @SerializedName("600")
        CLUBS_AND_GAMES;
    }

    class IconInfoConverter : PropertyConverter<List<BadgeInfo>, String> {
        override fun convertToEntityProperty(databaseValue: String?): List<BadgeInfo>? {
            return try {
                // Badges are kept as a JSON string in a single column. A parse failure is logged
                // and gives an empty list instead of aborting the load.
                Gson().fromJson<List<BadgeInfo>>(databaseValue, object : TypeToken<ArrayList<BadgeInfo>>() {}.type) ?: listOf()
            } catch (e: Exception) {
                Logger.AppLogger.log(e)
                listOf()
            }
        }

        override fun convertToDatabaseValue(entityProperty: List<BadgeInfo>?): String? {
            // A null list is stored as a null column. Reading it back, Gson returns null for null
            // input, so the elvis operator above turns it into an empty list.
            return if (entityProperty == null) {
                null
            } else Gson().toJson(entityProperty)
        }
    }

    class CategoryConverter : PropertyConverter<List<CategoryInfo>, String> {
        override fun convertToEntityProperty(databaseValue: String?): List<CategoryInfo>? {
            return try {
                // Unlike the badge converter, a null column or malformed JSON leaves
                // offerCategories null rather than an empty list.
                Gson().fromJson<List<CategoryInfo>>(databaseValue, object : TypeToken<ArrayList<CategoryInfo>>() {}.type)
            } catch (e: Exception) {
                Logger.AppLogger.log(e)
                null
            }
        }

        override fun convertToDatabaseValue(entityProperty: List<CategoryInfo>?): String? {
            return if (entityProperty == null) {
                null
            } else Gson().toJson(entityProperty)
        }
    }

    enum class OfferType {
        /**
         * Gson accepts either the camel-case name or any listed code, so "2-L-PD-CTG" and
         * "categoryDiscount" both give CATEGORY_DISCOUNT. UNKNOWN has no JSON name.
         */
        @SerializedName(value = "categoryDiscount", alternate = ["1-L-PD-CTG", "2-L-PD-CTG", "3-L-PD-CTG"])
        CATEGORY_DISCOUNT,
        @SerializedName(value = "storageDiscount", alternate = ["1-L-PD-SKU", "2-L-PD-SKU", "3-L-PD-SKU"])
        STORAGE_DISCOUNT,
        @SerializedName(value = "specialLoyaltyPrice", alternate = [
            "1-L-SP-SKU", "2-L-SP-SKU", "2-L-SP-SKU-ONE", "2-L-SP-SKU-TWO", "2-L-SP-SKU-NO", "3-L-SP-SKU"
        ])
        SPECIAL_LOYALTY_PRICE,
        @SerializedName(value = "specialSaleSet", alternate = ["1-L-SS-SKU", "2-L-SS-SKU", "3-L-SS-SKU"])
        SPECIAL_SALE_SET,
        @SerializedName(value = "promotionalPrice", alternate = ["1-O", "2-O", "3-O"])
        PROMOTIONAL_PRICE,
        @SerializedName(value = "brandDiscount", alternate = ["1-S-PD-SKU-BRN", "2-S-PD-SKU-BRN", "3-S-PD-SKU-BRN"])
        BRAND_DISCOUNT,
        @SerializedName(value = "specialStandardPrice", alternate = ["1-S-SP-SKU", "2-S-SP-SKU", "3-S-SP-SKU"])
        SPECIAL_STANDARD_PRICE,
        UNKNOWN;
    }

    class OfferTypeConverter : PropertyConverter<OfferType, String> {
        /**
         * The column holds the Kotlin enum name, not the JSON code, so "STORAGE_DISCOUNT" reads
         * back correctly while "storageDiscount" does not.
         */
        override fun convertToEntityProperty(databaseValue: String?): OfferType {
            if (databaseValue == null) {
                return OfferType.UNKNOWN
            }
            // The linear scan falls through to UNKNOWN for a name with no matching constant, where
            // valueOf would throw and abort loading the entity.
            OfferType.entries.forEach {
                if (it.name == databaseValue) {
                    return it
                }
            }
            return OfferType.UNKNOWN
        }

        override fun convertToDatabaseValue(entityProperty: OfferType?): String? {
            // For example, BRAND_DISCOUNT is written as "BRAND_DISCOUNT". A null type is written
            // as a null column, which reads back as UNKNOWN.
            return entityProperty?.name
        }
    }
}
