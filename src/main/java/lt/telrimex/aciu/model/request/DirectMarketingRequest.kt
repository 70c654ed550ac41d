package lt.telrimex.aciu.model.request

import E5.c_2
import lt.telrimex.aciu.model.DirectMarketing
import app.marketing.MarketingSettings

data class DirectMarketingRequest(
    @JvmField
    @c_2("informEmail")
    var informEmail : Boolean? = null,
    @JvmField
    @c_2("informSMS")
    var informSMS : Boolean? = null,
    @JvmField
    @c_2("profiling")
    var profiling : Boolean? = null,
    @JvmField
    @c_2("emailReceiptWaiver")
    var emailReceiptWaiver : Boolean? = null,
    @JvmField
    @c_2("emailReceiptAgreement")
    var emailReceiptAgreement : Boolean? = null,
    @JvmField
    @c_2("taromatRulesAgreed")
    var taromatRulesAgreed : Boolean? = null,
) {

    companion object {
        /**
         * Each parameter defaults to the receiver's current value, so a caller passes only the
         * flags that change. For example, toRequest(informSMS = false) copies the other five flags
         * unchanged.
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
         * This works the same way as the DirectMarketing overload, with defaults read from
         * MarketingSettings. The positional order must again match the constructor.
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
