/*
 * Presents a SimpleDateFormat whose overridden methods all forward to a per-thread
 * SimpleDateFormat. That delegate is built lazily on each thread's first use from the
 * constructor's pattern, locale and time zone. These overrides leave the inherited superclass
 * state unused, so one instance can serve several threads without them sharing a formatter.
 * Setters such as applyPattern, setTimeZone or setLenient change only the calling thread's copy.
 * Other threads, including ones that first use it later, keep the constructor's settings.
 */
package app.util2

import java.text.AttributedCharacterIterator
import java.text.DateFormatSymbols
import java.text.FieldPosition
import java.text.NumberFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ThreadSafeDateFormat(
    pattern: String,
    timeZone: TimeZone,
    locale: Locale
) : SimpleDateFormat(pattern, locale) {

    private val threadLocalFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat =
            SimpleDateFormat(pattern, locale).apply {
                this.timeZone = timeZone
            }
    }

    /**
     * get() does not return null here because initialValue supplies a formatter on first access.
     */
    private val value: SimpleDateFormat
        get() = threadLocalFormat.get()!!

    public override fun applyLocalizedPattern(pattern: String) {
        value.applyLocalizedPattern(pattern)
    }

    public override fun applyPattern(pattern: String) {
        value.applyPattern(pattern)
    }

    /**
     * Returns a copy of this thread's delegate, which is a plain SimpleDateFormat and not a
     * ThreadSafeDateFormat.
     */
    public override fun clone(): Any =
        value.clone()

    /**
     * Compares this thread's delegate with other, not this wrapper.
     */
    override fun equals(other: Any?): Boolean =
        threadLocalFormat.get() == other

    public override fun format(date: Date, toAppendTo: StringBuffer,
            pos: FieldPosition): StringBuffer {
        return value.format(date, toAppendTo, pos)
    }

    public override fun formatToCharacterIterator(obj: Any): AttributedCharacterIterator =
        value.formatToCharacterIterator(obj)

    public override fun get2DigitYearStart(): Date =
        value.get2DigitYearStart()

    /**
     * The returned Calendar belongs to this thread's delegate, so changing it affects formatting
     * on this thread only.
     */
    public override fun getCalendar(): Calendar =
        value.calendar

    public override fun getDateFormatSymbols(): DateFormatSymbols =
        value.dateFormatSymbols

    public override fun getNumberFormat(): NumberFormat =
        value.numberFormat

    public override fun getTimeZone(): TimeZone =
        value.timeZone

    override fun hashCode(): Int =
        value.hashCode()

    public override fun isLenient(): Boolean =
        value.isLenient

    public override fun parse(source: String): Date =
        value.parse(source)!!

    /**
     * When the delegate returns null, as SimpleDateFormat.parse(text, pos) does on failure, the !!
     * turns that into a NullPointerException.
     */
    public override fun parse(text: String, pos: ParsePosition): Date =
        value.parse(text, pos)!!

    public override fun parseObject(source: String): Any =
        value.parseObject(source)

    public override fun parseObject(source: String, pos: ParsePosition): Any =
        value.parseObject(source, pos)!!

    public override fun set2DigitYearStart(startDate: Date) {
        value.set2DigitYearStart(startDate)
    }

    public override fun setCalendar(newCalendar: Calendar) {
        value.calendar = newCalendar
    }

    public override fun setDateFormatSymbols(newFormatSymbols: DateFormatSymbols) {
        value.dateFormatSymbols = newFormatSymbols
    }

    public override fun setLenient(lenient: Boolean) {
        value.isLenient = lenient
    }

    public override fun setNumberFormat(newNumberFormat: NumberFormat) {
        value.numberFormat = newNumberFormat
    }

    public override fun setTimeZone(zone: TimeZone) {
        value.timeZone = zone
    }

    public override fun toLocalizedPattern(): String =
        value.toLocalizedPattern()

    public override fun toPattern(): String =
        value.toPattern()

    override fun toString(): String =
        value.toString()

    companion object
}
