package lt.telrimex.aciu.model.response

import E5.c_2
import lt.telrimex.aciu.model.ImageAsset

/**
 * Response wrapper for birthday images.
 *
 * @property images List of background image assets.
 * @property colors Color configuration for the birthday view.
 */
data class BirthdayImagesResponse(
    @c_2("images")
    val images: List<ImageAsset>,
    @c_2("colors")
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
        @c_2("bannerTextColor")
        val bannerTextColor: String,
        @c_2("buttonTextColor")
        val buttonTextColor: String,
        @c_2("buttonBackgroundColor")
        val buttonBackgroundColor: String,
    )
}
