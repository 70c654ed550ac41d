/*
 * canDecode reports whether a CloseableImage is accepted; createDrawable turns one into a
 * Drawable.
 */
package app.image.drawable

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.CloseableImage
interface ImageDrawableFactory {

    fun canDecode(image: CloseableImage): Boolean

    fun createDrawable(image: CloseableImage): Drawable

}
