package appearance

import android.os.Parcel
import android.os.Parcelable
import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance

/**
 * Appearance of an offer opened from the offers catalogue: the plain, visible and enabled look with the
 * action button shown, and no colours or texts of its own.
 */
class DiscountOfferAppearance : DetailedOfferAppearance {

    override val isVisible: Boolean = true
    override val description: String? = null
    override val isEnabled: Boolean = true
    override val textColor2: Int? = null
    override val imageUrl: String? = null
    override val secondaryTextColor: Int? = null
    override val buttonText: String? = null
    override val backgroundColor: Int? = null
    override val strokeColor: Int? = null
    override val iconColor: Int? = null
    override val accentColor: Int? = null
    override val layoutRes: Int = 0
    override val isHighlighted: Boolean = true

    // Nothing to write: every value is fixed.
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DiscountOfferAppearance> {
        override fun createFromParcel(parcel: Parcel): DiscountOfferAppearance = DiscountOfferAppearance()

        override fun newArray(size: Int): Array<DiscountOfferAppearance?> = arrayOfNulls(size)
    }
}
