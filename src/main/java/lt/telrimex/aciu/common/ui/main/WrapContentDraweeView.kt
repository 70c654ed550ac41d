/*
 * A SimpleDraweeView that builds every controller in setImageURI with imageInfoListener attached,
 * and whose updateAspectRatio sets the view's aspect ratio to an image's width divided by its
 * height.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class WrapContentDraweeView : SimpleDraweeView {

    /**
     * Created once per view with the view itself passed in, so the same listener instance serves
     * every image load.
     */
    private val imageInfoListener: ControllerListener<ImageInfo> = ImageLoadListener(this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Loads the image through a controller that passes the loaded image info to [imageInfoListener]
     */
    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        // The cast throws ClassCastException unless the builder is a
        // PipelineDraweeControllerBuilder; the caller context is set only when non-null, and the
        // current controller is passed so the builder can reuse it.
        val draweeController = controllerBuilder
                .let { it as PipelineDraweeControllerBuilder }
                .setControllerListener(imageInfoListener)
                .also { builder -> callerContext?.let { builder.setCallerContext(it) } }
                .setUri(uri)
                .setOldController(controller)
                .build()
        setController(draweeController)
    }

    /**
     * Null info leaves the ratio unchanged; an 800 x 400 image gives 2.0.
     */
    fun updateAspectRatio(imageInfo: ImageInfo?) {
        imageInfo?.let { _info ->
            aspectRatio = _info.width.toFloat() / _info.height.toFloat()
        }
    }
}
