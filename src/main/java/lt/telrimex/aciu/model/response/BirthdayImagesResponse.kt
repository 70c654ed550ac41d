package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.ImageAsset

/**
 * Response wrapper for birthday images.
 *
 * @property images List of background image assets.
 * @property colors Color configuration for the birthday view.
 */
data class BirthdayImagesResponse(
    @SerializedName("images")
    val images: List<ImageAsset>,
    @SerializedName("colors")
    val colors: BirthdayColors
) {
    /**
     * Color configuration for the birthday notification.
     *
     * @property bannerTextColor Color string for the banner text.
     * @property buttonTextColor Color string for the button text.
     * @property buttonBackgroundColor Color string for the button background.
     */
    data class BirthdayColors(
        @SerializedName("bannerTextColor")
        val bannerTextColor: String,
        @SerializedName("buttonTextColor")
        val buttonTextColor: String,
        @SerializedName("buttonBackgroundColor")
        val buttonBackgroundColor: String,
    )
}
