package lt.telrimex.aciu.model

data class SettingDomainModel(
    @JvmField var name: Name,
    @JvmField var value: String
) {
    /**
     * Same constants as Setting.Name plus UNKNOWN, which stands for a missing or unrecognised
     * stored name.
     */
    enum class Name {
        CURRENCY,
        ANDROID_VERSION_MANDATORY,
        ANDROID_VERSION,
        TC_APP_URL,
        TC_LOYALTY_URL,
        FAQ_URL,
        ALERT_TIME_TO_LEAVE_IN_SECONDS,
        TRANSACTION_TIME_TO_LIVE_IN_MINUTES,

        PIN_ENTER_ATTEMPTS_TILL_BLOCK,
        PIN_ENTER_ATTEMPT_BLOCK_DELAY_IN_SECONDS,

        CAMPAIGN_RULES_URL,

        REVIEW_APP_START,
        REVIEW_MAP_OPEN,
        REVIEW_FILTER_OPEN,
        REVIEW_SHOW_PER_YEAR,
        PIN_SHOW_THRESHOLD,
        TAROMAT_RULES_URL,
        WALLET_FAQ_URL,
        PRIVACY_POLICY_URL,

        RECEIPT_PROMO_SHOW_INTERVAL,
        RECEIPT_PROMO_RARE_SHOW_INTERVAL,
        RECEIPT_PROMO_RARE_SHOW_THRESHOLD,

        SHOPPING_LIST_MAX_ITEMS,
        SHOPPING_LIST_RECENT_DAYS,
        SHOPPING_LIST_MAX_LISTS,
        SHOP_SCANNER_MLKIT_TARGETING,

        SG_TERMS_URL,
        FEATURE_SCAN_AND_GO,

        PUSH_NOTIFICATION_REMINDER_INTERVAL,

        UNKNOWN
    }
}
