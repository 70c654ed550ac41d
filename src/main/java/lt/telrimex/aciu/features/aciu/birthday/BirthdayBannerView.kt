/*
 * Shows a birthday banner (photo, title and action button) whose look and visibility follow the
 * state LiveData of a BirthdayViewModel. bindViewModel must run before any click or refresh,
 * because the lateinit viewModel is assigned there. State changes style the views and start a
 * Fresco image load. The controller listener then shows the banner once the image arrives, or
 * hides it if the load fails. Click handlers are attached while the view is on the window, and
 * both forward the current state to bannerClickListener.
 */
package lt.telrimex.aciu.features.aciu.birthday

import timber.log.Timber
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.PhotoButtonBinding
import app.network2.parseColor
import lt.telrimex.app.R
import com.facebook.imagepipeline.image.ImageInfo
import app.util2.DrawableFactory

class BirthdayBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var bannerClickListener: ((BirthdayData) -> Unit)? = null

    private lateinit var binding: PhotoButtonBinding

    private lateinit var viewModel: BirthdayViewModel

    private val controllerListener: com.facebook.drawee.controller.ControllerListener<ImageInfo> =
        object : com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                // Do nothing
            }

            // Reveals the title, action button and root only after the full image is set, so the
            // banner appears complete.
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                binding.titleView.visibility = View.VISIBLE
                binding.actionView.visibility = View.VISIBLE
                binding.root.visibility = View.VISIBLE
            }

            override fun onFailure(id: String, throwable: Throwable) {
                super.onFailure(id, throwable)
                Timber.e(throwable)
                // A failed image load hides the whole banner, even when the state is active.
                binding.root.visibility = View.GONE
            }
        }

    init {
        val inflater = LayoutInflater.from(context)
        binding = PhotoButtonBinding.inflate(inflater, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.root.setOnClickListener(::onRootClicked)
        binding.actionView.setOnClickListener(::onWatchOffersClicked)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.root.setOnClickListener(null)
        binding.actionView.setOnClickListener(null)
    }

    private fun onRootClicked(view: View) {
        // The !! throws if the LiveData holds no state yet. A lateinit error is thrown if
        // bindViewModel was never called.
        bannerClickListener?.invoke(viewModel.stateLiveData.value!!)
    }

    private fun onWatchOffersClicked(view: View) {
        bannerClickListener?.invoke(viewModel.stateLiveData.value!!)
    }

    fun bindViewModel(vm: BirthdayViewModel, lifecycleOwner: LifecycleOwner) {

        // One builder serves every emission; each active state calls setUri and then build to get
        // a fresh controller that shares the same listener.
        val draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener)

        val liveData = vm.stateLiveData
        liveData.observe(
            lifecycleOwner,
            FunctionObserver { data: BirthdayData ->
                if (data.active) {
                    binding.titleView.text = resources.getString(R.string.birthday_banner_title)
                    binding.titleView.setTextColor(parseColor(data.titleTextColor))
                    binding.actionView.setTextColor(parseColor(data.buttonTextColor))
                    binding.actionView.background = DrawableFactory.createRoundedBackground(
                        context, data.buttonBackgroundColor, data.buttonBackgroundColor, 1)
                    binding.photoView.controller = draweeController.setUri(data.bannerUrl).build()
                    // The root becomes visible before the image loads; onFailure can still hide it
                    // again afterwards.
                    binding.root.visibility = View.VISIBLE
                } else {
                    binding.root.visibility = View.GONE
                }
            }
        )

        vm.loadData()

        // Assigned after observing and loading, so refresh and the click handlers work only once
        // this line has run.
        viewModel = vm
    }

    fun refresh() {
        // Throws if called before bindViewModel, since viewModel is still uninitialised.
        viewModel.loadData()
    }
}
