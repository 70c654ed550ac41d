/*
 * A DetailedOfferAppearance with no content: hidden, disabled, highlighted, and with every
 * optional text, color and image left null. The object holds no state, so parcelling writes a
 * single int and reading consumes it before building a fresh instance.
 */
package app.discounts.appearance

import android.os.Parcel
import android.os.Parcelable
import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance

internal class EmptyOfferAppearance : DetailedOfferAppearance {

    override val isVisible: Boolean = false
    override val description: String? = null
    override val isEnabled: Boolean = false
    override val textColor2: Int? = null
    override val imageUrl: String? = null
    override val secondaryTextColor: Int? = null
    override val buttonText: String? = null
    override val backgroundColor: Int? = null
    override val strokeColor: Int? = null
    override val iconColor: Int? = null
    override val accentColor: Int? = null
    override val layoutRes: Int = 3
    override val isHighlighted: Boolean = true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The int carries no data; it has to match the readInt in createFromParcel so both sides
        // advance the parcel by the same amount.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmptyOfferAppearance> {
        override fun createFromParcel(parcel: Parcel): EmptyOfferAppearance {
            // The value is discarded; reading it keeps the parcel position in step with
            // writeToParcel.
            parcel.readInt()
            return EmptyOfferAppearance()
        }

        override fun newArray(size: Int): Array<EmptyOfferAppearance?> {
            return arrayOfNulls(size)
        }
    }
}
