package app.marketing

/**
 * One toggle of the marketing settings screen. The three e-receipt types form a radio group
 * (exactly one of them is on), and the push types need the notification permission.
 */
enum class MarketingEditType(
    val onlyOneCheckedInGroup: Boolean = false,
    val requiresNotificationPermissions: Boolean = false,
    val requiresEmail: Boolean = false,
    /** The request that saves this toggle: push flags live in the notification settings. */
    val marketingEndpoint: MarketingEndpoint = MarketingEndpoint.DIRECT_MARKETING
) {
    PUSH_MARKETING(requiresNotificationPermissions = true, marketingEndpoint = MarketingEndpoint.NOTIFICATION_SETTINGS),
    PUSH_INFO(requiresNotificationPermissions = true, marketingEndpoint = MarketingEndpoint.NOTIFICATION_SETTINGS),
    PROFILING,
    INFORM_EMAIL,
    INFORM_SMS,
    EMAIL_RECEIPT_WAIVER(onlyOneCheckedInGroup = true),
    E_RECEIPT_AGREEMENT(onlyOneCheckedInGroup = true, requiresEmail = true),
    E_RECEIPT_AND_POS_AGREEMENT(onlyOneCheckedInGroup = true, requiresEmail = true);

    /**
     * Whether this toggle is on in the settings; the e-receipt group reads the waiver and
     * agreement pair the way MarketingSettings.withMarketingEdit writes it.
     */
    fun isOn(settings: MarketingSettings): Boolean = when (this) {
        PUSH_MARKETING -> settings.agreesToAdvPush
        PUSH_INFO -> settings.agreesToInfoPush
        PROFILING -> settings.profiling
        INFORM_EMAIL -> settings.informEmail
        INFORM_SMS -> settings.informSMS
        EMAIL_RECEIPT_WAIVER -> settings.emailReceiptWaiver
        E_RECEIPT_AGREEMENT -> !settings.emailReceiptWaiver && settings.emailReceiptAgreement
        E_RECEIPT_AND_POS_AGREEMENT -> !settings.emailReceiptWaiver && !settings.emailReceiptAgreement
    }

    /**
     * Runs action for every other member of this type's group, leaving out selected; a type
     * outside a group has no members.
     */
    fun applyForGroupMembers(selected: MarketingEditType, action: (MarketingEditType) -> Unit) {
        if (!onlyOneCheckedInGroup) return
        entries.filter { it.onlyOneCheckedInGroup && it != selected }.forEach(action)
    }
}
