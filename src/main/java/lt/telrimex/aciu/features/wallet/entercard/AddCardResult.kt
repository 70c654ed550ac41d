/*
 * Holds the result of adding a card, an id plus three strings, and implements Parcelable by hand
 * so it can travel as a navigation argument. writeToParcel and the private Parcel constructor must
 * use the same field order. From outside, only id and the payment URL can be read.
 */
package lt.telrimex.aciu.features.wallet.entercard

import android.os.Parcel
import android.os.Parcelable

data class AddCardResult(
    val id: String,
    private val paymentURL: String,
    private val cardDetailsUrl: String,
    private val apiUsername: String
) : Parcelable {

    fun getPaymentURL() = paymentURL

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(paymentURL)
            writeString(cardDetailsUrl)
            writeString(apiUsername)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AddCardResult> {
        override fun createFromParcel(parcel: Parcel): AddCardResult {
            return AddCardResult(parcel)
        }

        override fun newArray(size: Int): Array<AddCardResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a null string in the parcel throws
     * at the !! assertions.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )
}
