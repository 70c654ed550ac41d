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
            PhoneNumberUtil.r().Q(source, countryCode)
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
        // An empty prefix setting turns the prefix check off. Otherwise the value of f() must
        // start with it and D() must accept the number.
        val prefixRequired = BuildConfig.INPUT_PHONE_NATIONAL_PREFIX
        with(phoneEntity.f().toString()) {
            return (
                    TextUtils.isEmpty(prefixRequired) ||
                            startsWith(prefixRequired)
                    ) && PhoneNumberUtil.r().D(phoneEntity)
        }
    }

    @JvmStatic
    fun formatE164(
        source: String?,
        defaultValue: String?,
        countryCode: String?
    ): String? =
        try {
            // Returns E.164 only when D() accepts the parsed number. A rejected number or a parse
            // exception gives defaultValue.
            with(PhoneNumberUtil.r()) {
                Q(source, countryCode)
                    .takeIf { D(it) }
                    ?.let {
                        l(it, PhoneNumberUtil.b_2.E164)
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

    fun isValidLtPhone(phoneNumber: String?) =
        isValidNumber(phoneNumber, "LT")

    private val maxPhoneNumberLength = 8

    fun isValidLength(phoneNumber: String?): Boolean {
        val parsed = parseNumber(source = phoneNumber, countryCode = "LT")
            ?: return true
        val nationalNumber = parsed.f().toString()
        val countryCode = parsed.c().toString()
        // Example: nationalNumber "37061234567" with countryCode "370" leaves "61234567". That is
        // 8 characters and passes.
        val localPhoneNumber = if (nationalNumber.startsWith(countryCode))
            nationalNumber.replace(Regex(countryCode), "") else nationalNumber
        return localPhoneNumber.length <= maxPhoneNumberLength
    }

    @JvmStatic
    fun isValidLtNumber(source: String?): Boolean =
        parseNumber(source, "LT")
            ?.takeIf { it.j() }
            ?.let { true } ?: false
}
