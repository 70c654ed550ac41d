/*
 * Checks card form fields one by one: a holder name longer than one character, a card number of
 * exactly 16 characters, a CVV of exactly 3 characters, and an expiry that is not before the
 * current month. The expiry is first split by ExpiryParser and then parsed strictly with a "MMyy"
 * date format.
 */
package app.wallet.cardentry

import logging.Logger
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CardValidator {

    private val expiryDateFormat: DateFormat = SimpleDateFormat("MMyy", Locale.US)

    companion object

    private fun parseDate(expMonth: String?, expYear: String?): Date? {
        if (expMonth != null && expMonth.length == 2 && expYear != null && expYear.length == 2) {
            try {
                expiryDateFormat.isLenient = false
                return expiryDateFormat.parse(expMonth + expYear)
            } catch (e: ParseException) {
                Logger.AppLogger.logException(e)
            }
        }
        return null
    }

    fun isValidCvv(cvv: String?): Boolean {
        return cvv != null && cvv.length == 3
    }

    fun isValidCardHolder(cardHolder: String?): Boolean {
        return cardHolder != null && cardHolder.length > 1
    }

    fun isValidCardNumber(cardNumber: String?): Boolean {
        return cardNumber != null && cardNumber.length == 16
    }

    fun isValidExpiry(expiryString: String, currentMonth: Calendar): Boolean {
        val expParts = try {
            ExpiryParser.parseExpiry(expiryString)
        } catch (e: IllegalArgumentException) {
            return false
        }
        val parseDateMonth = parseDate(expParts.first, expParts.second)
        // Moves the given Calendar to the first instant of its month, and the caller sees this
        // change. The parsed expiry falls on day 1 at midnight of its month, so "03/27" passes
        // throughout March 2027 and fails from April 2027.
        currentMonth.set(Calendar.DAY_OF_MONTH, currentMonth.getActualMinimum(Calendar.DAY_OF_MONTH))
        currentMonth.set(Calendar.HOUR_OF_DAY, currentMonth.getMinimum(Calendar.HOUR_OF_DAY))
        currentMonth.set(Calendar.MINUTE, currentMonth.getMinimum(Calendar.MINUTE))
        currentMonth.set(Calendar.SECOND, currentMonth.getMinimum(Calendar.SECOND))
        currentMonth.set(Calendar.MILLISECOND, currentMonth.getMinimum(Calendar.MILLISECOND))
        return parseDateMonth != null && parseDateMonth.time >= currentMonth.timeInMillis
    }
}
