/*
 * Holds the checkout limit and point-of-sale details taken from a barcode as a non-null Parcelable
 * value. fromBarcode builds it from the Barcode model, turning null strings into empty ones and a
 * null check time into the current time. exceedsMaxSum then compares a transaction's payment sum
 * with the limit. writeToParcel and CREATOR must keep the same field order.
 */
package lt.telrimex.aciu.features.shop.v2

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import lt.telrimex.aciu.model.Barcode

data class BarcodeDomain(
    val maxSum: Int,
    val posAddress: String,
    val posNo: String,
    val checkTime: Date,
    private val loyaltyCardNo: String,
    private val cardStatus: String
) : Parcelable {
    /**
     * Check if payment sum exceeds maxSum parameter and the threshold is enabled (maxSum above zero)
     */
    fun exceedsMaxSum(
        transaction: ShopTransactionDomain
    ): Boolean {
        // A maxSum of zero or below turns the check off; with maxSum 5000, a payment of 5001 is
        // flagged but one of exactly 5000 is not.
        return transaction.paymentSum > maxSum && maxSum > 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeDomain> = object : Parcelable.Creator<BarcodeDomain> {
            override fun createFromParcel(source: Parcel): BarcodeDomain {
                // Arguments are read in the order writeToParcel writes them: an int, two strings,
                // a serialized Date, then two strings.
                return BarcodeDomain(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readSerializable() as Date,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BarcodeDomain?> {
                return arrayOfNulls(size)
            }
        }

        fun fromBarcode(barcode: Barcode) =
            BarcodeDomain(
                maxSum = barcode.maxSum,
                posAddress = barcode.posAddress ?: "",
                posNo = barcode.posNo ?: "",
                checkTime = barcode.checkTime ?: Date(),
                loyaltyCardNo = barcode.loyaltyCardNo ?: "",
                cardStatus = barcode.cardStatus ?: ""
            )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(maxSum)
            writeString(posAddress)
            writeString(posNo)
            writeSerializable(checkTime)
            writeString(loyaltyCardNo)
            writeString(cardStatus)
        }
    }
}
