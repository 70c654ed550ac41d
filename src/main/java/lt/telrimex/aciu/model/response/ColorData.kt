package lt.telrimex.aciu.model.response

/**
 * Color configuration. All values are optional color strings.
 */
data class ColorData(
    val textColor: String? = null,
    val separatorColor: String? = null,
    // Button colors
    val primaryButtonTextColor: String? = null,
    val secondaryButtonTextColor: String? = null,
    val termsAndConditionsTextColor: String? = null,
    val footerTextColor: String? = null,
    val offerDateTextColor: String? = null,
    val offerTitleTextColor: String? = null,
    val itemOfferDescriptionBgColor: String? = null,
    val offerTextColor: String? = null
)
