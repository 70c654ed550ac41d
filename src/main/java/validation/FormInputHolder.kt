package validation

import android.util.Patterns

/** Validates the e-mail typed into a form field (onboarding e-mail step, profile edit). */
class FormInputHolder {

    /** True for a non-blank, well-formed e-mail address; surrounding spaces are ignored. */
    fun isValid(text: String?): Boolean = isValidEmail(text)

    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    /** The e-mail address itself when the text is one, else null (a phone number is normalized elsewhere). */
    fun lookup(text: String?): String? = if (isValidEmail(text)) text!!.trim() else null

    fun isValidEmail(email: String?): Boolean {
        val value = email?.trim()
        return !value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }
}
