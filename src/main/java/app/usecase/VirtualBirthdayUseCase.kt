package app.usecase

import java.util.Calendar
import java.util.Date

/**
 * Checks the birth date given when registering a loyalty card: the same range the date picker
 * offers, i.e. not in the future and less than 100 years ago.
 */
class VirtualBirthdayUseCase {

    fun isValid(birthday: Date): Boolean {
        val date = Calendar.getInstance().apply { time = birthday }.startOfDay()
        val today = Calendar.getInstance().startOfDay()
        // The earliest day allowed is the day after the date 100 years ago.
        val earliest = Calendar.getInstance().startOfDay().apply {
            add(Calendar.YEAR, -MAX_AGE_YEARS)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        return !date.after(today) && !date.before(earliest)
    }

    private fun Calendar.startOfDay(): Calendar = apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    companion object {
        const val MAX_AGE_YEARS = 100
    }
}
