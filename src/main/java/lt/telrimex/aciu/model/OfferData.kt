/*
 * Bundles a section header, a hidden flag and one offer view model into a single Parcelable.
 */
package lt.telrimex.aciu.model

import android.os.Parcel
import android.os.Parcelable

data class OfferData(val header: String,
                     val isHidden : Boolean,
                     val offerInfo: OfferInfoViewModel) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        // The flag is stored as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if(isHidden) 1 else 0)
        // The nested model is written inline without a class name, so reading must call its
        // CREATOR directly at this same position.
        offerInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferData> {
            override fun createFromParcel(parcel: Parcel): OfferData {
                return OfferData(parcel.readString()!!, 
                    parcel.readInt() != 0,
                    OfferInfoViewModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<OfferData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
