/*
 * Splits an "MM/yy" expiry at the slash and requires a month from 1 to 12 and a year from 0 to 99.
 * It returns the zero-padded month with the year and throws IllegalArgumentException for anything
 * else, so "3/27" yields ("03", "27").
 */
package app.wallet.cardentry

object ExpiryParser {

    fun parseExpiry(input: String): Pair<String, String> {
        val split = input.split("/")
        if (split.size == 2) {
            val month = split[0].toIntOrNull() ?: -1
            val year = split[1].toIntOrNull() ?: -1
            if (month in 1..12 && year in 0..99) {
                return Pair(month.toString().padStart(length = 2, padChar = '0'), year.toString())
            }
        }
        throw IllegalArgumentException("Invalid month or year: '$input'")
    }
}
