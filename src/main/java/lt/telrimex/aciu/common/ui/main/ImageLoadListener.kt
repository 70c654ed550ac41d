package lt.telrimex.aciu.common.ui.main

import android.graphics.drawable.Animatable
import U1.c_2
import p2.j_2

// Resizes the view whenever an intermediate or final image is set
class ImageLoadListener internal constructor(private val view: WrapContentDraweeView) :
    c_2<j_2>() {
    /**
     * imageInfo may be null here and is passed unchanged to updateAspectRatio.
     */
    override fun b(id: String?, imageInfo: j_2?, animatable: Animatable?) {
        view.updateAspectRatio(imageInfo)
    }

    override fun a(id: String, imageInfo: j_2?) {
        view.updateAspectRatio(imageInfo)
    }
}
