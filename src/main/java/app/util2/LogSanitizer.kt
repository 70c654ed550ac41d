/*
 * Masks sensitive values in JSON-like log text with regular expressions, then escapes HTML so the
 * result can be embedded in the HTML log file. Each group of keys runs through its own masking
 * rule in a fixed order inside sanitize. Every rule first checks that the key text occurs and
 * otherwise leaves the input unchanged.
 */
package app.util2

import org.apache.commons.text.translate.CharSequenceTranslator
import org.apache.commons.text.translate.LookupTranslator

class LogSanitizer {

    private val sensitiveKeys = listOf(
        "pin\":",
        "x-pin-code",
        "cc_number\":",
        "cvc\":"
    )

    private val personalDataKeys = listOf(
        "user",
        "birthdate",
        "birthDate",
        "name",
        "city",
        "gender",
        "phone",
        "email",
        "municipality",
        "cardNo",
        "password",
        "newPassword",
        "oldPassword",
        "selectorValue",
        "mobilePhoneNumber",
        "access_token",
        "refresh_token"
    )

    private val idKeys = listOf(
        "gridPrecision",
        "municipalityId",
        "cityId"
    )

    private val coordinateKeys = listOf(
        "longitude",
        "latitude"
    )

    /**
     * If the key occurs anywhere, every digit in the whole message is masked: {"pin":1234,"id":7}
     * becomes {"pin":****,"id":*}.
     */
    private fun maskDigits(key: String, input: String): String {
        return if (input.contains(key)) Regex("[0-9]").replace(
            input,
            "*"
        ) else input
    }

    private fun maskCardNumber(input: String): String {
        val key = "cardNo\":"
        // Matches exactly four quoted digits, so "cardNo":"1234" becomes "cardNo":"*".
        return if (input.contains(key)) Regex("$key\"\\d{4}\"").replace(
            input,
            "$key\"*\""
        ) else input
    }

    private fun maskNumericField(key: String, input: String): String {
        // Keys are not anchored, so any key ending in a listed name also matches; "cityId":42 and
        // "cityId":null both become "cityId":"*".
        return if (input.contains("$key\":")) Regex("$key\":(\\d+|null)").replace(
            input,
            "$key\":\"*\""
        ) else input
    }

    private fun maskDecimalField(key: String, input: String): String {
        // Matches signed decimals: "latitude":-54.68 becomes "latitude":"*".
        return if (input.contains("$key\":")) Regex("$key\":(-?[0-9]*\\.?[0-9]+|null)").replace(
            input,
            "$key\":\"*\""
        ) else input
    }

    private fun maskStringField(key: String, input: String): String {
        return if (input.contains("$key\":")) Regex("$key\":(\"(\\\\\"|[^\"])*\"|null)").replace(
            input,
            "$key\":\"*\""
        ) else input
    }

    /**
     * Escapes only &, < and >; quotes pass through unchanged.
     */
    object HtmlEscaper {
        private val translator: CharSequenceTranslator =
            LookupTranslator(HashMap<CharSequence, CharSequence>().apply {
                put("&", "&amp;")
                put("<", "&lt;")
                put(">", "&gt;")
            })

        fun escapeHtml(str: String): String {
            return translator.translate(str)
        }
    }

    /**
     * Masks run before escaping, so the patterns see raw quotes and digits; escaping last covers
     * the masked output as well.
     */
    fun sanitize(message: String): String {
        var sanitizedMessage = message
        sensitiveKeys.forEach { key ->
            sanitizedMessage = maskDigits(key, sanitizedMessage)
        }
        personalDataKeys.forEach { key ->
            sanitizedMessage = maskStringField(key, sanitizedMessage)
        }
        idKeys.forEach { key ->
            sanitizedMessage = maskNumericField(key, sanitizedMessage)
        }

        coordinateKeys.forEach { key ->
            sanitizedMessage = maskDecimalField(key, sanitizedMessage)
        }

        sanitizedMessage = maskCardNumber(sanitizedMessage)
        sanitizedMessage = HtmlEscaper.escapeHtml(sanitizedMessage)
        return sanitizedMessage
    }
}
