/*
 * Packs a detected shop (uuid, ShopInfo, distance, scanner flag) into a Parcel and rebuilds it.
 * writeToParcel and CREATOR must keep the same field order: uuid, ShopInfo's own fields, distance,
 * then the flag.
 */
package lt.telrimex.aciu.features.sg.detect

import android.os.Parcel
import android.os.Parcelable

import lt.telrimex.aciu.model.ShopInfo

data class SgShop(
    val uuid: String,
    val shop: ShopInfo,
    val distance: Float,
    val hasPhysicalScanner: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SgShop> = object : Parcelable.Creator<SgShop> {
            // Reads fields in the order writeToParcel wrote them; a null uuid slot throws.
            override fun createFromParcel(parcel: Parcel): SgShop =
                SgShop(
                    uuid = parcel.readString()!!,
                    shop = ShopInfo.CREATOR.createFromParcel(parcel),
                    distance = parcel.readFloat(),
                    hasPhysicalScanner = parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<SgShop?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        shop.writeToParcel(parcel, flags)
        parcel.writeFloat(distance)
        // Stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (hasPhysicalScanner) 1 else 0)
    }
}
