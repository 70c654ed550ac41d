package app.image.drawable

import android.graphics.drawable.Drawable
import p2.d_2

/**
 * createDrawable is expected only for images where canDecode returned true.
 */
interface ImageDrawableFactory {

    fun canDecode(image: d_2): Boolean

    fun createDrawable(image: d_2): Drawable

}
