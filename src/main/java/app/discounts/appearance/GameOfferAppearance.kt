/*
 * Adapts a GameItem to the DetailedOfferAppearance contract. Most properties are getters that read
 * the wrapped item's texts, colors and URLs on each access. Visibility, enablement, the layout
 * value and the highlight flag are fixed. The close-button resource is exposed as strokeColor.
 * Parcelling writes the GameItem first and then closeButtonRes, and createFromParcel reads them in
 * that same order, so the two methods must change together.
 */
package app.discounts.appearance

import android.os.Parcel
import android.os.Parcelable
import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance
import lt.telrimex.aciu.features.discounts.game.GameItem

class GameOfferAppearance(
    private val gameItem: GameItem,
    private val closeButtonRes: Int
) : DetailedOfferAppearance {

    override val isVisible: Boolean = true
    override val description: String? get() = gameItem.texts.gameWinTitle
    override val isEnabled: Boolean = true
    /**
     * Prefers offerTextColor and falls back to textColor when it is null; if both are null the
     * result is null.
     */
    override val textColor2: Int? get() = gameItem.colors.offerTextColor ?: gameItem.colors.textColor
    override val imageUrl: String? get() = gameItem.backgroundImgUrl
    override val secondaryTextColor: Int? get() = gameItem.colors.textColor
    override val buttonText: String? get() = gameItem.secondaryButtonImgUrl
    override val backgroundColor: Int? get() = gameItem.colors.secondaryButtonTextColor
    /**
     * Unlike the getters around it, this is set once from the constructor argument rather than
     * re-read on each access.
     */
    override val strokeColor: Int? = closeButtonRes
    override val iconColor: Int? get() = gameItem.colors.offerTitleTextColor
    override val accentColor: Int? get() = gameItem.colors.separatorColor
    override val layoutRes: Int = 17
    override val isHighlighted: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        gameItem.writeToParcel(parcel, flags)
        parcel.writeInt(closeButtonRes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GameOfferAppearance> {
        override fun createFromParcel(parcel: Parcel): GameOfferAppearance {
            // The GameItem must be read before the int, mirroring the order in writeToParcel.
            return GameOfferAppearance(GameItem.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<GameOfferAppearance?> {
            return arrayOfNulls(size)
        }
    }
}
