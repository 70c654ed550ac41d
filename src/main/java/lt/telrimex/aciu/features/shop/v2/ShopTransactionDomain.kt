/*
 * Represents one shop transaction in app-level form and passes it between Android components as a
 * Parcelable. fromTransaction converts the ShopTransaction model, mapping each TransactionStatus
 * to the DomainStatus of the same name and each POS type to the nested PosType, and a null or
 * unmatched value becomes UNKNOWN. Helper members sort statuses into final, settled and
 * active-scan groups, and isExpired checks the last update time against a TTL given in minutes.
 * Parceling writes enums by name and booleans as ints, so CREATOR must read fields in the order
 * writeToParcel writes them.
 */
package lt.telrimex.aciu.features.shop.v2

import android.os.Parcel
import android.os.Parcelable
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import lt.telrimex.aciu.model.ShopTransaction
import lt.telrimex.aciu.model.TransactionStatus
import status.DomainStatus

data class ShopTransactionDomain(
    val id: String,
    val status: DomainStatus,
    val autoPayment: Boolean,
    val paymentSum: Int,
    val savedUpSum: Int,
    val maximaMoney: Int,
    val canPay: Boolean,
    val message: String,
    val updatedTimeStamp: Long,
    val posType: PosType
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShopTransactionDomain> =
            object : Parcelable.Creator<ShopTransactionDomain> {
                override fun createFromParcel(source: Parcel): ShopTransactionDomain {
                    // Any nonzero int reads back as true, and valueOf throws when a status or POS
                    // name is not in its enum.
                    return ShopTransactionDomain(
                        source.readString()!!,
                        DomainStatus.valueOf(source.readString()!!),
                        source.readInt() != 0,
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt() != 0,
                        source.readString()!!,
                        source.readLong(),
                        PosType.valueOf(source.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<ShopTransactionDomain?> {
                    return arrayOfNulls(size)
                }
            }

        fun fromTransaction(
            transaction: ShopTransaction
        ) = ShopTransactionDomain(
            id = transaction.id,
            status = when (transaction.status) {
                TransactionStatus.SCANNING -> DomainStatus.SCANNING
                TransactionStatus.FORBIDDEN -> DomainStatus.FORBIDDEN
                TransactionStatus.CANCELED_BY_USER -> DomainStatus.CANCELED_BY_USER
                TransactionStatus.CANCELED_BY_LOYALTY -> DomainStatus.CANCELED_BY_LOYALTY
                TransactionStatus.END_OF_SCAN -> DomainStatus.END_OF_SCAN
                TransactionStatus.PAYMENT_IN_PROGRESS -> DomainStatus.PAYMENT_IN_PROGRESS
                TransactionStatus.PAYMENT_ERROR -> DomainStatus.PAYMENT_ERROR
                TransactionStatus.FINISHED_PAYMENT -> DomainStatus.FINISHED_PAYMENT
                TransactionStatus.FINISHED_WITHOUT_PAYMENT -> DomainStatus.FINISHED_WITHOUT_PAYMENT
                TransactionStatus.DUPLICATED -> DomainStatus.DUPLICATED
                // A missing status maps to UNKNOWN, which belongs to none of the status groups
                // below.
                null -> DomainStatus.UNKNOWN
            },
            autoPayment = transaction.autoPayment,
            paymentSum = transaction.paymentSum,
            savedUpSum = transaction.savedUpSum,
            maximaMoney = transaction.maximaMoney,
            canPay = transaction.canPay,
            message = transaction.message ?: "",
            updatedTimeStamp = transaction.updatedTimeStamp,
            posType = when (transaction.posType) {
                ShopTransaction.PosType.WINSCO -> PosType.WINSCO
                ShopTransaction.PosType.WINPOS -> PosType.WINPOS
                else -> PosType.UNKNOWN
            }
        )
    }

    /**
     * Type of the point-of-sale system the transaction belongs to.
     */
    enum class PosType {
        WINPOS,
        WINSCO,
        UNKNOWN;

        /**
         * Maps a numeric POS id to its type.
         */
        fun parse(id: Int) = when (id) {
            2, 3, 22 -> WINPOS
            33 -> WINSCO
            else -> UNKNOWN
        }
    }

    /**
     * Status is a final one: finished, canceled or duplicated.
     */
    val isFinished: Boolean
        get() {
            // This group is wider than isSettled because it also counts CANCELED_BY_LOYALTY and
            // DUPLICATED as final.
            return status in listOf(
                DomainStatus.FINISHED_PAYMENT,
                DomainStatus.FINISHED_WITHOUT_PAYMENT,
                DomainStatus.CANCELED_BY_USER,
                DomainStatus.CANCELED_BY_LOYALTY,
                DomainStatus.DUPLICATED,
            )
        }

    /**
     * Check if transaction passes TTL
     */
    fun isExpired(
        currentTime: Long,
        ttlValue: Int
    ): Boolean {
        // Adds the TTL in milliseconds to the last update time; a timestamp of 1,000,000 with
        // ttlValue 5 gives 1,300,000, so the transaction is expired only when currentTime is above
        // that, not when it is equal.
        return updatedTimeStamp.plus(
            ttlValue.minutes.toLong(DurationUnit.MILLISECONDS)
        ) < currentTime
    }

    /**
     * Only finished states and user cancellation count; loyalty cancellation and duplicates are
     * final for isFinished but not settled here.
     */
    fun isSettled(): Boolean = status in listOf(
        DomainStatus.FINISHED_PAYMENT,
        DomainStatus.FINISHED_WITHOUT_PAYMENT,
        DomainStatus.CANCELED_BY_USER
    )

    fun isScanActive(): Boolean = status in listOf(
        DomainStatus.SCANNING,
        DomainStatus.END_OF_SCAN
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // The status and POS type are written by name, so CREATOR can restore them with
            // valueOf.
            writeString(status.name)
            writeInt(if (autoPayment) 1 else 0)
            writeInt(paymentSum)
            writeInt(savedUpSum)
            writeInt(maximaMoney)
            writeInt(if (canPay) 1 else 0)
            writeString(message)
            writeLong(updatedTimeStamp)
            writeString(posType.name)
        }
    }
}
