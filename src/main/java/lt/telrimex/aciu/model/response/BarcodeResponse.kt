/*
 * Makes a Barcode and ShopTransaction pair Parcelable by writing each part in turn and rebuilding
 * both, in the same order, through their own CREATOR objects.
 */
package lt.telrimex.aciu.model.response

import android.os.Parcel
import android.os.Parcelable
import lt.telrimex.aciu.model.Barcode
import lt.telrimex.aciu.model.ShopTransaction

data class BarcodeResponse(
    var barcode: Barcode,
    var transaction: ShopTransaction,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The barcode must be written first because createFromParcel reads it first; swapping the
        // order would misread both parts.
        barcode.writeToParcel(dest, flags)
        transaction.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<BarcodeResponse> {
        override fun createFromParcel(parcel: Parcel): BarcodeResponse {
            return BarcodeResponse(
                barcode = Barcode.CREATOR.createFromParcel(parcel),
                transaction = ShopTransaction.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BarcodeResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's parceling looks up by that
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeResponse> = Creator()
    }
}
