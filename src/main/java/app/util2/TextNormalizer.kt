/*
 * NFD splits é into e plus a combining mark, then all non-ASCII is removed, so café becomes cafe;
 * null returns empty.
 */
package app.util2

import java.text.Normalizer

object TextNormalizer {

    @JvmStatic
    fun normalizeText(input: String?): String {
        return when (input) {
            null -> ""
            else -> {
                val normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
                normalized.replace("[^\\p{ASCII}]".toRegex(), "")
            }
        }
    }

}
