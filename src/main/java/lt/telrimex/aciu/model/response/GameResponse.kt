/*
 * Describes one game as read by Gson: its id, play and prize counts, type, image and rules links,
 * start and end dates, and nested text and color settings.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only id has no default; when built in Kotlin, textData and colorData default to new empty
 * instances, and the TextData can feed the GameTexts constructor.
 */
data class GameResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("maxPlayCount")
    val maxPlayCount: Int = 0,
    @SerializedName("prizeCount")
    val prizeCount: Int = 0,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("gameRulesUrl")
    val gameRulesUrl: String? = null,
    @SerializedName("start")
    val start: Date? = null,
    @SerializedName("end")
    val end: Date? = null,
    @SerializedName("isShowPrizeNumbers")
    val isShowPrizeNumbers: Boolean = false,
    @SerializedName("gameImages")
    val gameImages: List<GameImage> = emptyList(),
    @SerializedName("textData")
    val textData: TextData = TextData(),
    @SerializedName("colorData")
    val colorData: ColorData = ColorData(),
    @SerializedName("canPlay")
    val canPlay: Boolean = false
)
