/*
 * Two parcelable link strings, club and registration, each defaulting to empty.
 */
package lt.telrimex.aciu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Links(
        val club: String = "",
        val registration: String = ""
) : Parcelable
