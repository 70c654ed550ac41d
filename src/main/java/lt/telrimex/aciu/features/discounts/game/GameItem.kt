/*
 * Holds one game's display data, persisted as an ObjectBox entity and passed between Android
 * components as a Parcelable. The secondary constructor builds it from a GameResponse, picking
 * each image URL out of the response's image list by a fixed name. In the database, texts and
 * colors are stored as JSON strings through the two nested Gson converters. Parcelling is
 * hand-written: writeToParcel and GameItemCreator must read and write the same fields in the same
 * order, and the companion exposes that creator as CREATOR.
 */
package lt.telrimex.aciu.features.discounts.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import kotlinx.parcelize.parcelableCreator
import lt.telrimex.aciu.model.response.GameColors
import lt.telrimex.aciu.model.response.GameImage
import lt.telrimex.aciu.model.response.GameResponse
import lt.telrimex.aciu.model.response.GameTexts

@Entity
data class GameItem(
    @Id
    @Expose(serialize = false, deserialize = false) var appId: Long? = null,
    val id: String = "",
    val canPlay: Boolean = false,
    val showPrizeNumbers: Boolean = false,
    val bannerImgUrl: String? = null,
    val backgroundImgUrl: String? = null,
    val initCenterImgUrl: String? = null,
    val logoSmallImgUrl: String? = null,
    val gameRulesUrl: String? = null,
    val firstGiftImgUrl: String? = null,
    val secondGiftImgUrl: String? = null,
    val thirdGiftImgUrl: String? = null,
    val finalGiftImgUrl: String? = null,
    val finalGiftOpenImgUrl: String? = null,
    val primaryButtonImgUrl: String? = null,
    val secondaryButtonImgUrl: String? = null,
    @Convert(converter = GameTextsTypeConverter::class, dbType = String::class)
    val texts: GameTexts = GameTexts(),
    @Convert(converter = GameColorsTypeConverter::class, dbType = String::class)
    val colors: GameColors = GameColors(),
) : Parcelable {
    /**
     * Each image field looks up a fixed name in response.gameImages, so a missing name leaves that
     * URL null. For example, if the list holds only {name "logoSmall", imageUrl "a"}, then
     * logoSmallImgUrl is "a" and every other image URL is null.
     */
    @Suppress("DuplicatedCode")
    constructor(response: GameResponse, canPlay: Boolean) : this(
        id = response.id,
        canPlay = canPlay,
        showPrizeNumbers = response.isShowPrizeNumbers,
        bannerImgUrl = response.imageUrl,
        backgroundImgUrl = response.gameImages.imageUrlByName("background"),
        initCenterImgUrl = response.gameImages.imageUrlByName("initialPageCenterImage"),
        logoSmallImgUrl = response.gameImages.imageUrlByName("logoSmall"),
        gameRulesUrl = response.gameRulesUrl,
        firstGiftImgUrl = response.gameImages.imageUrlByName("prizeSmall1"),
        secondGiftImgUrl = response.gameImages.imageUrlByName("prizeSmall2"),
        thirdGiftImgUrl = response.gameImages.imageUrlByName("prizeSmall3"),
        finalGiftImgUrl = response.gameImages.imageUrlByName("prizeLarge"),
        finalGiftOpenImgUrl = response.gameImages.imageUrlByName("prizeLargeOpen"),
        primaryButtonImgUrl = response.gameImages.imageUrlByName("primaryButton"),
        secondaryButtonImgUrl = response.gameImages.imageUrlByName("secondaryButton"),
        texts = GameTexts(response.textData),
        colors = GameColors(response.colorData),
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Nullable id: presence flag followed by the value
            val appId = appId
            // Writes a presence flag of 0 or 1 before the value, so the reader knows whether a
            // long follows.
            if (appId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(appId)
            }
            // id is non-null, which is why the creator can read it back with !!.
            writeString(id)
            // Booleans travel as ints; the creator treats any non-zero value as true.
            writeInt(if (canPlay) 1 else 0)
            writeInt(if (showPrizeNumbers) 1 else 0)
            writeString(bannerImgUrl)
            writeString(backgroundImgUrl)
            writeString(initCenterImgUrl)
            writeString(logoSmallImgUrl)
            writeString(gameRulesUrl)
            writeString(firstGiftImgUrl)
            writeString(secondGiftImgUrl)
            writeString(thirdGiftImgUrl)
            writeString(finalGiftImgUrl)
            writeString(finalGiftOpenImgUrl)
            writeString(primaryButtonImgUrl)
            writeString(secondaryButtonImgUrl)
            // The nested objects are written last, in the order texts then colors, and their
            // creators must consume exactly these bytes.
            texts.writeToParcel(parcel, flags)
            colors.writeToParcel(parcel, flags)
        }
    }

    /**
     * A null database value maps to a null property and the reverse; a new Gson instance is
     * created on every call.
     */
    class GameColorsTypeConverter : PropertyConverter<GameColors?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): GameColors? {
            return databaseValue?.let { Gson().fromJson(it, GameColors::class.java) }
        }

        override fun convertToDatabaseValue(entityProperty: GameColors?): String? {
            return entityProperty?.let { Gson().toJson(it) }
        }
    }

    /**
     * Same JSON round trip as the colors converter, for the texts object.
     */
    class GameTextsTypeConverter : PropertyConverter<GameTexts?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): GameTexts? {
            return databaseValue?.let { Gson().fromJson(it, GameTexts::class.java) }
        }

        override fun convertToDatabaseValue(entityProperty: GameTexts?): String? {
            return entityProperty?.let { Gson().toJson(it) }
        }
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them; any reordering on either side
     * shifts every later read.
     */
    class GameItemCreator : Parcelable.Creator<GameItem> {
        @Suppress("DuplicatedCode")
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            GameItem(
                appId = if (readInt() == 0) null else readLong(),
                id = readString()!!,
                canPlay = readInt() != 0,
                showPrizeNumbers = readInt() != 0,
                bannerImgUrl = readString(),
                backgroundImgUrl = readString(),
                initCenterImgUrl = readString(),
                logoSmallImgUrl = readString(),
                gameRulesUrl = readString(),
                firstGiftImgUrl = readString(),
                secondGiftImgUrl = readString(),
                thirdGiftImgUrl = readString(),
                finalGiftImgUrl = readString(),
                finalGiftOpenImgUrl = readString(),
                primaryButtonImgUrl = readString(),
                secondaryButtonImgUrl = readString(),
                texts = GameTexts.CREATOR.createFromParcel(parcel),
                colors = parcelableCreator<GameColors>().createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GameItem>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameItem> = GameItemCreator()

        /**
         * Returns the URL of the first image whose name matches exactly, or null when none matches
         * or the list is empty.
         */
        private fun List<GameImage>.imageUrlByName(name: String?) =
            firstOrNull { it.name == name }?.imageUrl
    }
}
