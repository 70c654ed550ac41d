package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.ui.binding.PhotoViewBinding

class OfferPictureView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attr, defStyleAttr) {

    /**
     * Non-null from construction until detached from the window; rebound from the existing child views on next use.
     */
    private var binding: PhotoViewBinding?

    val imageView: View
        get() {
            return getBinding().photo
        }

    init {
        binding = PhotoViewBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // init runs once, so after detaching the binding is rebound from the existing child views on next use.
        binding = null
    }

    fun setImageURI(uri: String?) {
        getBinding().photo.setImageURI(uri)
    }

    private fun getBinding(): PhotoViewBinding {
        // Rebinds the existing child views when used after onDetachedFromWindow.
        return binding ?: PhotoViewBinding.bind(this).also { binding = it }
    }
}
