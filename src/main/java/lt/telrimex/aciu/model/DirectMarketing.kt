/*
 * Consent flags exchanged as JSON, each defaulting to false and exposed to Java as plain fields.
 * The companion's extension function copies them into MarketingSettings, adding two
 * push-notification consents that this class does not hold.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
import app.marketing.MarketingSettings

data class DirectMarketing(
    @JvmField
    @SerializedName("informEmail")
    var informEmail: Boolean = false,

    @JvmField
    @SerializedName("informSMS")
    var informSMS: Boolean = false,

    @JvmField
    @SerializedName("profiling")
    var profiling: Boolean = false,

    @JvmField
    @SerializedName("emailReceiptWaiver")
    var emailReceiptWaiver: Boolean = false,

    @JvmField
    @SerializedName("emailReceiptAgreement")
    var emailReceiptAgreement: Boolean = false,

    @JvmField
    @SerializedName("taromatRulesAgreed")
    var taromatRulesAgreed: Boolean = false,

    @JvmField
    @SerializedName("scanAndGoRulesAgreed")
    var scanAndGoRulesAgreed: Boolean = false,
) {

    companion object {

        /**
         * Copies every flag one to one. The two push consents must come from the caller, since
         * DirectMarketing has no such fields. Being declared inside the companion, this extension
         * is reached only where the companion's members are in scope.
         */
        fun DirectMarketing.toMarketingSettings(agreesToInfoPush: Boolean, agreesToAdvPush: Boolean): MarketingSettings = MarketingSettings(
            informEmail = this.informEmail,
            informSMS = this.informSMS,
            profiling = this.profiling,
            emailReceiptWaiver = this.emailReceiptWaiver,

            emailReceiptAgreement = this.emailReceiptAgreement,
            taromatRulesAgreed = this.taromatRulesAgreed,
            scanAndGoRulesAgreed = this.scanAndGoRulesAgreed,
            agreesToInfoPush = agreesToInfoPush,
            agreesToAdvPush = agreesToAdvPush
        )
    }
}
