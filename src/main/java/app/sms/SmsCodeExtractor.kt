/*
 * Pulls six consecutive digits out of an SMS text and returns null for null text or no match.
 */
package app.sms

import java.util.regex.Pattern

class SmsCodeExtractor {
    fun extractCode(message: String?): String? {
        if (message == null) return null
        val regex = "([0-9]{6}).*"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(message)
        // find searches anywhere in the text, so "Code 123456" yields "123456", and "1234567"
        // yields its first six digits.
        return if (matcher.find() && matcher.groupCount() > 0) {
            matcher.group(1)
        } else {
            null
        }
    }
}
