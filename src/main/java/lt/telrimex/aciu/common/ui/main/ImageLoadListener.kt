/*
 * Fresco controller listener that forwards the ImageInfo of every intermediate and final image,
 * which may be null, to its WrapContentDraweeView's updateAspectRatio.
 */
package lt.telrimex.aciu.common.ui.main

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
// Resizes the view whenever an intermediate or final image is set
class ImageLoadListener internal constructor(private val view: WrapContentDraweeView) :
    BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        view.updateAspectRatio(imageInfo)
    }

    /**
     * Intermediate images arrive before the final one, so the view can be resized earlier than the
     * final callback.
     */
    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
        view.updateAspectRatio(imageInfo)
    }
}
