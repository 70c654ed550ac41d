package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Entity
import io.objectbox.converter.PropertyConverter
import app.util2.CrashReporter
import java.util.Date

@Entity
data class Setting(
    @JvmField var appId: Long? = null,
    @JvmField var name: Name? = null,
    @JvmField var value: String? = null,
    @JvmField var updatedAt: Date? = null
) {


    /**
     * Gson matches JSON keys to the SerializedName strings, not to the constant names, so a key
     * can differ from its constant. Renaming a constant leaves JSON parsing unchanged but changes
     * the string NameConverter writes, so stored rows holding the old name would no longer match.
     */
    enum class Name {
        @SerializedName("currency")
        CURRENCY,

        @SerializedName("androidVersionMandatory")
        ANDROID_VERSION_MANDATORY,

        @SerializedName("androidVersion")
        ANDROID_VERSION,

        @SerializedName("tcAppUrl")
        TC_APP_URL,

        @SerializedName("tcLoyaltyUrl")
        TC_LOYALTY_URL,

        /**
         * The key "dukUrl" binds to FAQ_URL, while "faqUrl" further down binds to WALLET_FAQ_URL.
         */
        @SerializedName("dukUrl")
        FAQ_URL,

        @SerializedName("alertTtl")
        ALERT_TIME_TO_LEAVE_IN_SECONDS,

        @SerializedName("transactionTtl")
        TRANSACTION_TIME_TO_LIVE_IN_MINUTES,

        @SerializedName("pinEnterAttemptsTillBlock")
        PIN_ENTER_ATTEMPTS_TILL_BLOCK,

        @SerializedName("pinEnterAttemptBlockDelay")
        PIN_ENTER_ATTEMPT_BLOCK_DELAY_IN_SECONDS,

        @SerializedName("campaignRulesURL")
        CAMPAIGN_RULES_URL,

        @SerializedName("reviewAppStart")
        REVIEW_APP_START,

        @SerializedName("reviewMapOpen")
        REVIEW_MAP_OPEN,

        @SerializedName("reviewFilterOpen")
        REVIEW_FILTER_OPEN,

        @SerializedName("reviewShowPerYear")
        REVIEW_SHOW_PER_YEAR,

        /**
         * The key "pinTtl" binds to PIN_SHOW_THRESHOLD.
         */
        @SerializedName("pinTtl")
        PIN_SHOW_THRESHOLD,

        @SerializedName("taromatRulesUrl")
        TAROMAT_RULES_URL,

        @SerializedName("faqUrl")
        WALLET_FAQ_URL,

        @SerializedName("privacyPolicyUrl")
        PRIVACY_POLICY_URL,

        @SerializedName("belmeRelShowInterval")
        RECEIPT_PROMO_SHOW_INTERVAL,

        @SerializedName("belmeRelRareShowInterval")
        RECEIPT_PROMO_RARE_SHOW_INTERVAL,

        @SerializedName("belmeRelRareShowThreshold")
        RECEIPT_PROMO_RARE_SHOW_THRESHOLD,

        @SerializedName("shoppingListMaxItems")
        SHOPPING_LIST_MAX_ITEMS,

        @SerializedName("shoppingListRecentDays")
        SHOPPING_LIST_RECENT_DAYS,

        @SerializedName("shoppingListMaxLists")
        SHOPPING_LIST_MAX_LISTS,

        @SerializedName("shopScannerMlKitTargeting")
        SHOP_SCANNER_MLKIT_TARGETING,

        @SerializedName("scanGoRulesUrl")
        SG_TERMS_URL,

        @SerializedName("featureScanAndGo")
        FEATURE_SCAN_AND_GO,

        @SerializedName("pushNotificationReminderInterval")
        PUSH_NOTIFICATION_REMINDER_INTERVAL;

        /**
         * The when has no else branch, so adding a constant here without a matching branch and a
         * SettingDomainModel.Name entry fails to compile.
         */
        fun toDomain() = when (this) {
            CURRENCY -> SettingDomainModel.Name.CURRENCY
            ANDROID_VERSION_MANDATORY -> SettingDomainModel.Name.ANDROID_VERSION_MANDATORY
            ANDROID_VERSION -> SettingDomainModel.Name.ANDROID_VERSION
            TC_APP_URL -> SettingDomainModel.Name.TC_APP_URL
            TC_LOYALTY_URL -> SettingDomainModel.Name.TC_LOYALTY_URL
            FAQ_URL -> SettingDomainModel.Name.FAQ_URL
            ALERT_TIME_TO_LEAVE_IN_SECONDS -> SettingDomainModel.Name.ALERT_TIME_TO_LEAVE_IN_SECONDS
            TRANSACTION_TIME_TO_LIVE_IN_MINUTES -> SettingDomainModel.Name.TRANSACTION_TIME_TO_LIVE_IN_MINUTES
            PIN_ENTER_ATTEMPTS_TILL_BLOCK -> SettingDomainModel.Name.PIN_ENTER_ATTEMPTS_TILL_BLOCK
            PIN_ENTER_ATTEMPT_BLOCK_DELAY_IN_SECONDS -> SettingDomainModel.Name.PIN_ENTER_ATTEMPT_BLOCK_DELAY_IN_SECONDS
            CAMPAIGN_RULES_URL -> SettingDomainModel.Name.CAMPAIGN_RULES_URL
            REVIEW_APP_START -> SettingDomainModel.Name.REVIEW_APP_START
            REVIEW_MAP_OPEN -> SettingDomainModel.Name.REVIEW_MAP_OPEN
            REVIEW_FILTER_OPEN -> SettingDomainModel.Name.REVIEW_FILTER_OPEN
            REVIEW_SHOW_PER_YEAR -> SettingDomainModel.Name.REVIEW_SHOW_PER_YEAR
            PIN_SHOW_THRESHOLD -> SettingDomainModel.Name.PIN_SHOW_THRESHOLD
            TAROMAT_RULES_URL -> SettingDomainModel.Name.TAROMAT_RULES_URL
            WALLET_FAQ_URL -> SettingDomainModel.Name.WALLET_FAQ_URL
            PRIVACY_POLICY_URL -> SettingDomainModel.Name.PRIVACY_POLICY_URL
            RECEIPT_PROMO_SHOW_INTERVAL -> SettingDomainModel.Name.RECEIPT_PROMO_SHOW_INTERVAL
            RECEIPT_PROMO_RARE_SHOW_INTERVAL -> SettingDomainModel.Name.RECEIPT_PROMO_RARE_SHOW_INTERVAL
            RECEIPT_PROMO_RARE_SHOW_THRESHOLD -> SettingDomainModel.Name.RECEIPT_PROMO_RARE_SHOW_THRESHOLD
            SHOPPING_LIST_MAX_ITEMS -> SettingDomainModel.Name.SHOPPING_LIST_MAX_ITEMS
            SHOPPING_LIST_RECENT_DAYS -> SettingDomainModel.Name.SHOPPING_LIST_RECENT_DAYS
            SHOPPING_LIST_MAX_LISTS -> SettingDomainModel.Name.SHOPPING_LIST_MAX_LISTS
            SHOP_SCANNER_MLKIT_TARGETING -> SettingDomainModel.Name.SHOP_SCANNER_MLKIT_TARGETING
            SG_TERMS_URL -> SettingDomainModel.Name.SG_TERMS_URL
            FEATURE_SCAN_AND_GO -> SettingDomainModel.Name.FEATURE_SCAN_AND_GO
            PUSH_NOTIFICATION_REMINDER_INTERVAL -> SettingDomainModel.Name.PUSH_NOTIFICATION_REMINDER_INTERVAL
        }
    }

    /**
     * For example, a setting read with a null name and a null value becomes
     * SettingDomainModel(UNKNOWN, ""), so the domain model's non-null fields always get a value.
     */
    fun toDomain(): SettingDomainModel =
        SettingDomainModel(
            name = this.name?.toDomain() ?: SettingDomainModel.Name.UNKNOWN,
            value = this.value ?: ""
        )

    /**
     * The stored string is the constant name, so FAQ_URL is written as "FAQ_URL", not as its JSON
     * key "dukUrl".
     */
    class NameConverter : PropertyConverter<Name, String> {

        override fun convertToDatabaseValue(entityProperty: Name): String {
            return entityProperty.name
        }

        // Scans all entries for an exact, case-sensitive match. A null input returns null without
        // reporting. An unmatched string is reported as an IllegalArgumentException but not
        // thrown, so the entity still loads with a null name.
        override fun convertToEntityProperty(databaseValue: String?): Name? {
            if (databaseValue == null) {
                return null
            }
            for (state in Name.entries) {
                if (state.name == databaseValue) {
                    return state
                }
            }
            CrashReporter.recordException(IllegalArgumentException("not found: $databaseValue"))
            return null
        }

    }
}
