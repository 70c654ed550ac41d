/*
 * Holds the birthday banner state (image URLs, colour strings, active flag and offers) and makes
 * it Parcelable by hand. writeToParcel and BirthdayDataCreator must use the same field order,
 * because values are read back by position. The companion helpers pick image URLs out of asset
 * lists by key, falling back to an empty string.
 */
package lt.telrimex.aciu.features.aciu.birthday

import android.os.Parcel
import android.os.Parcelable
import lt.telrimex.aciu.model.ImageAsset
import lt.telrimex.aciu.model.OfferInfoViewModel

data class BirthdayData(
    val backgroundUrl: String = "",
    val bannerUrl: String = "",
    val titleTextColor: String = "#000000",
    val buttonTextColor: String = "#000000",
    val buttonBackgroundColor: String = "#FFFFFF",
    val active: Boolean,
    val birthdayOffers: List<OfferInfoViewModel> = listOf(),
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundUrl)
        out.writeString(bannerUrl)
        out.writeString(titleTextColor)
        out.writeString(buttonTextColor)
        out.writeString(buttonBackgroundColor)
        // The boolean is stored as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(if (active) 1 else 0)
        // A count prefix lets the reader preallocate the list and parse exactly that many offers.
        // For example, two offers are written as 2 followed by two offer records.
        out.writeInt(birthdayOffers.size)
        birthdayOffers.forEach { it.writeToParcel(out, flags) }
    }

    class BirthdayDataCreator : Parcelable.Creator<BirthdayData> {
        override fun createFromParcel(parcel: Parcel): BirthdayData {
            // Each !! throws on a null string; writeToParcel never writes null, because these
            // fields are non-null.
            return BirthdayData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<OfferInfoViewModel>(size)
                        .also { list -> for (i in 0 until size) list.add(OfferInfoViewModel.CREATOR.createFromParcel(parcel)) }
                },
            )
        }


        override fun newArray(size: Int): Array<BirthdayData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BirthdayData> = BirthdayDataCreator()

        /**
         * Returns the first asset whose key matches.
         */
        fun findBackgroundImageUrl(images: List<ImageAsset>): String =
            images.find { it.key == "birthdayOffersBackgroundImage" }?.image ?: ""

        fun findBannerImageUrl(images: List<ImageAsset>): String =
            images.find { it.key == "birthdayOffersBannerImage" }?.image ?: ""
    }
}
