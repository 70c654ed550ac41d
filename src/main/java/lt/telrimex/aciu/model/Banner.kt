/*
 * ObjectBox entity for a banner with an image, a link and timestamps; Gson maps the JSON field
 * pictureUrl to imageUrl.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.util.Date

@Entity
open class Banner {
    /**
     * With assignable = true, the stored id is whatever appId holds, not one that ObjectBox
     * generates.
     */
    @Id(assignable = true)
    @JvmField
    var appId: Long = 0L

    @JvmField
    var id: String? = null

    @JvmField
    var image: String? = null

    @JvmField
    var updatedAt: Date? = null

    @JvmField
    var createdAt: Date? = null

    @JvmField
    var link: String? = null

    @SerializedName("pictureUrl")
    @JvmField
    var imageUrl: String? = null

    /**
     * Being transient keeps the selection state out of storage and serialization.
     */
    @Transient
    private var isSelected = false

    fun isSelected(): Boolean {
        return isSelected
    }

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    fun getBase64(): String {
        return "data:image/png;base64," + image
    }
}
