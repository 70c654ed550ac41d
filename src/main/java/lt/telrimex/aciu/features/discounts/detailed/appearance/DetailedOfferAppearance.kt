/*
 * Describes what a view shows as a Parcelable value: a layout resource, an optional image,
 * description and colors, a button label, and visibility, enabled and highlight flags.
 */
package lt.telrimex.aciu.features.discounts.detailed.appearance

import android.os.Parcelable

interface DetailedOfferAppearance : Parcelable {
    val layoutRes: Int
    val imageUrl: String?
    val description: String?
    val textColor2: Int?
    val secondaryTextColor: Int?
    val backgroundColor: Int?
    val accentColor: Int?
    val isVisible: Boolean
    val isEnabled: Boolean
    val buttonText: String?
    val isHighlighted: Boolean
    val strokeColor: Int?
    val iconColor: Int?
}
