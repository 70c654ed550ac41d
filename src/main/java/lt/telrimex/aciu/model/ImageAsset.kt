/*
 * Pairs a key with an image string, parcelable between Android components.
 */
package lt.telrimex.aciu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageAsset(
        val key: String,
        val image: String
) : Parcelable
