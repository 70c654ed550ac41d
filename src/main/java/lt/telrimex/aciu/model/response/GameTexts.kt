/*
 * Holds a game's win title, win and lost descriptions and footer text, filled from a TextData (all
 * null if it is null), and passes them between Android components as a Parcelable.
 */
package lt.telrimex.aciu.model.response

import android.os.Parcel
import android.os.Parcelable

data class GameTexts(
    var gameWinTitle: String? = null,
    var gameFooterText: String? = null,
    var gameWinDescription: String? = null,
    var gameLostDescription: String? = null
) : Parcelable {

    /**
     * Instantiates a new instance of [GameTexts]
     * given the [textData] instance to use for population.
     */
    constructor(textData: TextData?) : this(
        textData?.gameWinTitle,
        textData?.gameFooterText,
        textData?.gameWinDescription,
        textData?.gameLostDescription
    ) {

    }

    /**
     * Writes the four strings in field order; createFromParcel reads them back by position, so any
     * change here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameWinTitle)
        parcel.writeString(gameFooterText)
        parcel.writeString(gameWinDescription)
        parcel.writeString(gameLostDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when rebuilding GameTexts from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<GameTexts> {
        override fun createFromParcel(parcel: Parcel): GameTexts {
            return GameTexts(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GameTexts?> {
            return arrayOfNulls(size)
        }
    }
}
