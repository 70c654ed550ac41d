package app.validation

/** Validates a person's name typed into the profile: letters, with spaces or hyphens between the parts. */
class NameValidator {

    /** True for a non-blank name of at most 50 characters made of letters, spaces and hyphens. */
    fun isValidName(name: String?): Boolean {
        val value = name?.trim()
        return !value.isNullOrEmpty() && value.length <= 50 &&
            value.all { it.isLetter() || it == ' ' || it == '-' } && value.any { it.isLetter() }
    }
}
