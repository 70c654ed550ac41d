package app.ui.form

import androidx.annotation.StringRes
import cards.CardType
import lt.telrimex.app.R

/**
 * One input of a feedback form. A X_REQUIRED type shares its fieldName (the form parameter and view
 * tag) and title with X and only adds the required check.
 */
enum class FormInputType(
    val fieldName: String,
    @StringRes val titleRes: Int,
    val isRequired: Boolean = false
) {
    CATEGORY("category", R.string.feedback_input_category),
    SUBJECT("subject", R.string.feedback_input_subject),
    COMMENT("comment", R.string.feedback_input_comment),
    COMMENT_REQUIRED("comment", R.string.feedback_input_comment, isRequired = true),
    INFO("info", R.string.feedback_input_info),
    CITY("city", R.string.feedback_input_city),
    CITY_REQUIRED("city", R.string.feedback_input_city, isRequired = true),
    SHOP("shop", R.string.feedback_input_shop),
    SHOP_REQUIRED("shop", R.string.feedback_input_shop, isRequired = true),
    SHOP_DATE("shop_date", R.string.feedback_input_shop_date),
    SHOP_DATE_REQUIRED("shop_date", R.string.feedback_input_shop_date, isRequired = true),
    EXPIRY_DATE("expiry_date", R.string.feedback_input_expiry_date),
    EXPIRY_DATE_REQUIRED("expiry_date", R.string.feedback_input_expiry_date, isRequired = true),
    CLIENT_BIRTHDAY_REQUIRED("client_birthday", R.string.feedback_input_client_birthday, isRequired = true),
    CLIENT_NAME("client_name", R.string.feedback_input_client_name),
    CLIENT_NAME_REQUIRED("client_name", R.string.feedback_input_client_name, isRequired = true),
    OTHER_INFORMATION_REQUIRED("other_information", R.string.feedback_input_other_information, isRequired = true),
    ITEM_NAME_REQUIRED("item_name", R.string.feedback_input_item_name, isRequired = true),
    CHECK_NUMBER("check_number", R.string.feedback_input_check_number),
    CARD_NUMBER("card_number", R.string.feedback_input_card_number),
    CARD_NUMBER_REQUIRED("card_number", R.string.feedback_input_card_number, isRequired = true),
    CARD_NUMBER_SECONDARY("card_number_secondary", R.string.feedback_input_card_number_secondary),
    CARD_NUMBER_SECONDARY_REQUIRED("card_number_secondary", R.string.feedback_input_card_number_secondary, isRequired = true),
    NEW_CARD_NUMBER("new_card_number", R.string.feedback_input_new_card_number),
    NEW_CARD_NUMBER_REQUIRED("new_card_number", R.string.feedback_input_new_card_number, isRequired = true),
    CONTACT("contact", R.string.feedback_input_contact),
    CONTACT_REQUIRED("contact", R.string.feedback_input_contact, isRequired = true),
    EMAIL_OR_PHONE_REQUIRED("email_or_phone", R.string.feedback_input_email_or_phone, isRequired = true),
    EMAIL_ONLY_REQUIRED("email_only", R.string.feedback_input_email_only, isRequired = true);

    /**
     * Card kind chosen for a card number input; set while the form is built or edited, null
     * until then.
     */
    var cardType: CardType? = null

    /** The view id of this input on its form. */
    @JvmField
    val id: Int = ordinal + 1
}
