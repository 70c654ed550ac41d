package topics

import androidx.annotation.StringRes
import app.ui.form.FormInputType
import forms.FormType
import lt.telrimex.app.R

/**
 * A feedback topic the user picks: code is the form's category sent to the server, prefix and titleRes make its
 * label, and formInputs are the inputs its form asks for (the profile fills the client ones). A one-page form is
 * sent from the form itself; the others go on to the review step, where photos may be added.
 */
enum class TopicSubcategory(
    val code: String,
    val prefix: String,
    @StringRes val titleRes: Int,
    val formInputs: List<FormInputType>,
    val isOnePage: Boolean = false,
    @get:JvmName("canAddPhotos") val canAddPhotos: Boolean = true,
    @StringRes val infoRes: Int = R.string.feedback_topic_info
) : FormType {
    DESIRES(
        "app_desires", "1.1.", R.string.topic_app_desires,
        listOf(FormInputType.COMMENT_REQUIRED, FormInputType.CLIENT_NAME, FormInputType.EMAIL_OR_PHONE_REQUIRED)
    ),
    APP_ERRORS(
        "app_errors", "1.2.", R.string.topic_app_errors,
        listOf(FormInputType.COMMENT_REQUIRED, FormInputType.CLIENT_NAME, FormInputType.EMAIL_OR_PHONE_REQUIRED)
    ),
    LOYALTY_CARD(
        "loyalty_card", "2.1.", R.string.topic_loyalty_card,
        listOf(
            FormInputType.COMMENT_REQUIRED, FormInputType.CLIENT_NAME_REQUIRED, FormInputType.CARD_NUMBER_REQUIRED,
            FormInputType.EMAIL_OR_PHONE_REQUIRED
        ),
        isOnePage = true, canAddPhotos = false
    ),
    SHOP(
        "shop", "3.1.", R.string.topic_shop,
        listOf(
            FormInputType.COMMENT_REQUIRED, FormInputType.SHOP_REQUIRED, FormInputType.SHOP_DATE,
            FormInputType.CLIENT_NAME, FormInputType.EMAIL_OR_PHONE_REQUIRED
        )
    )
}
