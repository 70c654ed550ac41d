/*
 * Parcelable club record grouping its id with flags, images, links and texts.
 */
package lt.telrimex.aciu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Club(
    val id: String,
    val actionFlags: ActionFlags,
    val images: Images,
    val links: Links,
    val texts: Texts,
) : Parcelable
