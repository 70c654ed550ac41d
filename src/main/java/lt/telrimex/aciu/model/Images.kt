/*
 * Holds four image strings that default to empty, so callers may omit any of them when
 * constructing.
 */
package lt.telrimex.aciu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Images(
        val banner: String = "",
        val bannerJoined: String = "",
        val headerBackground: String = "",
        val logo: String = ""
) : Parcelable
