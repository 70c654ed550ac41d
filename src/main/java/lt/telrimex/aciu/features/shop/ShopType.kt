/*
 * Lists the shop types, each with a numeric index, and makes them Parcelable by writing only the
 * constant's name and restoring it with valueOf.
 */
package lt.telrimex.aciu.features.shop

import android.os.Parcel
import android.os.Parcelable

enum class ShopType(
    val index: Long
) : Parcelable {
    CHECKOUT(index = 100),
    SCAN_AND_GO(index = 200);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShopType> = object : Parcelable.Creator<ShopType> {
            override fun createFromParcel(source: Parcel): ShopType {
                // The index is not parceled; it comes back with the constant whose name matches,
                // and a name matching no constant throws.
                return ShopType.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<ShopType?> {
                return arrayOfNulls<ShopType>(size)
            }
        }
    }

}
