/*
 * Gson payload of six consent flags, each nullable, mutable and null by default, plus two builders
 * that fill every flag from an existing settings object. Each builder takes one parameter per
 * flag, and that parameter defaults to the receiver's matching property. A caller therefore names
 * only the flags it wants to change, and the rest are copied over. The parameters are non-null, so
 * a request built this way has all six flags set.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.DirectMarketing
import app.marketing.MarketingSettings

data class DirectMarketingRequest(
    @JvmField
    @SerializedName("informEmail")
    var informEmail : Boolean? = null,
    @JvmField
    @SerializedName("informSMS")
    var informSMS : Boolean? = null,
    @JvmField
    @SerializedName("profiling")
    var profiling : Boolean? = null,
    @JvmField
    @SerializedName("emailReceiptWaiver")
    var emailReceiptWaiver : Boolean? = null,
    @JvmField
    @SerializedName("emailReceiptAgreement")
    var emailReceiptAgreement : Boolean? = null,
    @JvmField
    @SerializedName("taromatRulesAgreed")
    var taromatRulesAgreed : Boolean? = null,
) {

    /**
     * These are member extensions, so a caller outside this class must import them from Companion
     * or call them inside with(DirectMarketingRequest).
     */
    companion object {
        /**
         * Example: dm.toRequest(informSMS = false) copies five flags from dm and sets informSMS to
         * false.
         */
        fun DirectMarketing.toRequest(
            informEmail: Boolean = this.informEmail,
            informSMS: Boolean = this.informSMS,
            profiling: Boolean = this.profiling,
            emailReceiptWaiver: Boolean = this.emailReceiptWaiver,
            emailReceiptAgreement: Boolean = this.emailReceiptAgreement,
            taromatRulesAgreed: Boolean = this.taromatRulesAgreed
        ): DirectMarketingRequest = DirectMarketingRequest(
            informEmail, informSMS, profiling, emailReceiptWaiver,
            emailReceiptAgreement, taromatRulesAgreed
        )

        /**
         * Uses the same copy-with-overrides defaults as above, but reads them from a
         * MarketingSettings receiver.
         */
        fun MarketingSettings.toRequest(
            informEmail : Boolean = this.informEmail,
            informSMS : Boolean = this.informSMS,
            profiling : Boolean = this.profiling,
            emailReceiptWaiver : Boolean = this.emailReceiptWaiver,
            emailReceiptAgreement : Boolean = this.emailReceiptAgreement,
            taromatRulesAgreed : Boolean = this.taromatRulesAgreed
        ) : DirectMarketingRequest = DirectMarketingRequest(informEmail, informSMS, profiling, emailReceiptWaiver, emailReceiptAgreement, taromatRulesAgreed)
    }
}
