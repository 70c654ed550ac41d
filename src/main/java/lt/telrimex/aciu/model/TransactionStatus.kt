/*
 * Lists the transaction states that Gson reads and writes as lowercase JSON strings, from scanning
 * through cancellation, payment and finish.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName

enum class TransactionStatus {
    @SerializedName("scanning")
    SCANNING,

    @SerializedName("forbidden")
    FORBIDDEN,

    @SerializedName("canceled_by_user")
    CANCELED_BY_USER,

    @SerializedName("canceled_by_loyalty")
    CANCELED_BY_LOYALTY,

    @SerializedName("end_of_scan")
    END_OF_SCAN,

    @SerializedName("payment_in_progress")
    PAYMENT_IN_PROGRESS,

    @SerializedName("payment_error")
    PAYMENT_ERROR,

    /**
     * The JSON name payment_finished has its words in the opposite order to the constant name
     * FINISHED_PAYMENT.
     */
    @SerializedName("payment_finished")
    FINISHED_PAYMENT,

    @SerializedName("finished_without_payment")
    FINISHED_WITHOUT_PAYMENT,

    @SerializedName("duplicated")
    DUPLICATED
}
