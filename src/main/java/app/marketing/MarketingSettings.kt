/*
 * Holds the user's marketing consents as an immutable value, and applies one edit at a time by
 * returning a changed copy. The presenter keeps the current instance as its cache and builds
 * request payloads from it.
 */
package app.marketing

data class MarketingSettings(
        val informEmail: Boolean = false,
        val informSMS: Boolean = false,
        val profiling: Boolean = false,
        val emailReceiptWaiver: Boolean = false,
        val emailReceiptAgreement: Boolean = false,
        val taromatRulesAgreed: Boolean = false,
        val scanAndGoRulesAgreed: Boolean = false,

        val agreesToInfoPush: Boolean = false,
        val agreesToAdvPush: Boolean = false
) {

    /**
     * The toggles use the enabled flag, but the three e-receipt types ignore it and set the
     * waiver/agreement pair to fixed values, so after any of them at most one of the two is true.
     * taromatRulesAgreed and scanAndGoRulesAgreed are never changed here.
     */
    fun withMarketingEdit(marketingEditType: MarketingEditType, enabled: Boolean): MarketingSettings = when (marketingEditType) {
        MarketingEditType.INFORM_EMAIL -> this.copy(
                informEmail = enabled
        )
        MarketingEditType.INFORM_SMS -> this.copy(
                informSMS = enabled
        )
        MarketingEditType.PROFILING -> this.copy(
                profiling = enabled
        )
        // Clears both flags, whatever the checkbox state was.
        MarketingEditType.E_RECEIPT_AND_POS_AGREEMENT -> this.copy(
                emailReceiptWaiver = false,
                emailReceiptAgreement = false
        )
        MarketingEditType.E_RECEIPT_AGREEMENT -> this.copy(
                emailReceiptWaiver = false,
                emailReceiptAgreement = true
        )
        MarketingEditType.EMAIL_RECEIPT_WAIVER -> this.copy(
                emailReceiptWaiver = true,
                emailReceiptAgreement = false
        )
        MarketingEditType.PUSH_MARKETING -> this.copy(
                agreesToAdvPush = enabled
        )
        MarketingEditType.PUSH_INFO -> this.copy(
                agreesToInfoPush = enabled
        )
    }

}
