/*
 * Holds a game screen's colors as parcelable ints, set directly or built from ColorData whose
 * string colors go through the getColor extension. The secondary constructor gives the text colors
 * a fallback chain (own value, then textColor, then white), while the four offer colors stay null
 * when absent or unparsable.
 */
package lt.telrimex.aciu.model.response

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import timber.log.Timber
@Parcelize
data class GameColors(
    var textColor: Int = Color.WHITE,
    var separatorColor: Int = Color.WHITE,
    var primaryButtonTextColor: Int = Color.WHITE,
    var secondaryButtonTextColor: Int = Color.WHITE,
    var termsAndConditionsTextColor: Int = Color.WHITE,
    var footerTextColor: Int = Color.WHITE,
    var offerTitleTextColor: Int? = Color.WHITE,
    var offerDateTextColor: Int? = Color.WHITE,
    var offerTextColor: Int? = Color.WHITE,
    var itemOfferDescriptionBgColor: Int? = Color.WHITE,
) : Parcelable {
    /**
     * With null ColorData, the six text colors become white and the offer colors null, unlike the
     * no-argument defaults, which leave every color white.
     */
    constructor(colorData: ColorData?) : this() {
        textColor = colorData?.textColor?.getColor() ?: Color.WHITE
        separatorColor = colorData?.separatorColor?.getColor() ?: Color.WHITE
        // For example, a missing primary button color with textColor "#000000" gives 0xFF000000;
        // an unparsable value also falls through the chain.
        primaryButtonTextColor = colorData?.primaryButtonTextColor?.getColor()
            ?: colorData?.textColor?.getColor() ?: Color.WHITE
        secondaryButtonTextColor = colorData?.secondaryButtonTextColor?.getColor()
            ?: colorData?.textColor?.getColor() ?: Color.WHITE
        termsAndConditionsTextColor = colorData?.termsAndConditionsTextColor?.getColor()
            ?: colorData?.textColor?.getColor() ?: Color.WHITE
        footerTextColor = colorData?.footerTextColor?.getColor()
            ?: colorData?.textColor?.getColor() ?: Color.WHITE

        offerTitleTextColor = colorData?.offerTitleTextColor?.getColor()
        offerDateTextColor = colorData?.offerDateTextColor?.getColor()
        offerTextColor = colorData?.offerTextColor?.getColor()
        itemOfferDescriptionBgColor = colorData?.itemOfferDescriptionBgColor?.getColor()
    }

    companion object {
        /**
         * For example, "#FF0000" gives 0xFFFF0000; a rejected string yields null after the
         * exception goes to Timber.c.
         */
        fun String.getColor(): Int? {
            try {
                return Color.parseColor(this)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                return null
            }
        }
    }

}
