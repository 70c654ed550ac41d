/*
 * Wraps libphonenumber parsing, validation and E.164 formatting, with "LT" as the region for most
 * helpers. Parse failures are logged and turned into null, false or a default value instead of
 * being thrown. Validity combines the library's isValidNumber with an optional national prefix
 * from BuildConfig, while isValidLength only limits the local digit count and lets unparseable
 * text pass.
 */
package app.util2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import android.text.TextUtils
import lt.telrimex.app.BuildConfig
import logging.Logger

internal object PhoneUtils {

    fun parseNumber(
        source: String?,
        countryCode: String?
    ): PhoneNumber? =
        try {
            PhoneNumberUtil.getInstance().parse(source, countryCode)
        } catch (e: NumberParseException) {
            Logger.logException(e)
            null
        }

    @JvmStatic
    fun isNumeric(phoneNumber: String) =
        Regex("[0-9\\+]+").matches(phoneNumber)

    private fun isValidNumber(phoneNumber: String?, countryCode: String?): Boolean =
        parseNumber(phoneNumber, countryCode)
            ?.let {
                hasValidPrefix(it)
            } ?: false

    // Prohibits other prefixes.
    private fun hasValidPrefix(phoneEntity: PhoneNumber): Boolean {
        // An empty prefix setting turns the prefix check off. Otherwise the value of nationalNumber must
        // start with it and isValidNumber() must accept the number.
        val prefixRequired = BuildConfig.INPUT_PHONE_NATIONAL_PREFIX
        with(phoneEntity.nationalNumber.toString()) {
            return (
                    TextUtils.isEmpty(prefixRequired) ||
                            startsWith(prefixRequired)
                    ) && PhoneNumberUtil.getInstance().isValidNumber(phoneEntity)
        }
    }

    @JvmStatic
    fun formatE164(
        source: String?,
        defaultValue: String?,
        countryCode: String?
    ): String? =
        try {
            // Returns E.164 only when isValidNumber() accepts the parsed number. A rejected number or a parse
            // exception gives defaultValue.
            with(PhoneNumberUtil.getInstance()) {
                parse(source, countryCode)
                    .takeIf { isValidNumber(it) }
                    ?.let {
                        format(it, PhoneNumberUtil.PhoneNumberFormat.E164)
                    }
            } ?: defaultValue
        } catch (e: NumberParseException) {
            Logger.logException(e)
            defaultValue
        }

    @JvmStatic
    fun formatLtE164(
        phoneNumber: String?,
        defaultValue: String?
    ): String? =
        formatE164(
            source = phoneNumber,
            defaultValue = defaultValue,
            countryCode = "LT"
        )

    /**
     * Adds the BuildConfig prefix rule on top of library validity, which formatLtE164 does not
     * check.
     */
    fun isValidLtPhone(phoneNumber: String?) =
        isValidNumber(phoneNumber, "LT")

    private val maxPhoneNumberLength = 8

    fun isValidLength(phoneNumber: String?): Boolean {
        val parsed = parseNumber(source = phoneNumber, countryCode = "LT")
            ?: return true
        val nationalNumber = parsed.nationalNumber.toString()
        val countryCode = parsed.countryCode.toString()
        // For "+37061234567" the country code is 370 and the national number is 61234567, which
        // has no 370 prefix and passes with 8 digits.
        val localPhoneNumber = if (nationalNumber.startsWith(countryCode))
            nationalNumber.removePrefix(countryCode) else nationalNumber
        return localPhoneNumber.length <= maxPhoneNumberLength
    }

    /**
     * True only when parsing in the LT region succeeds and the result reports a country code.
     */
    @JvmStatic
    fun isValidLtNumber(source: String?): Boolean =
        parseNumber(source, "LT")
            ?.takeIf { it.hasCountryCode() }
            ?.let { true } ?: false
}
