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
import extensions.parseColor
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

    /**
     * Callbacks for the banner photo controller. They only change visibility and leave the content
     * to the state observer.
     */
    private val controllerListener: com.facebook.drawee.controller.ControllerListener<ImageInfo> =
        object : com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
            override fun a(id: String, imageInfo: ImageInfo?) {
                // Do nothing
            }

            override fun b(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                binding.birthdayTitleText.visibility = View.VISIBLE
                binding.birthdayWatchOffersButton.visibility = View.VISIBLE
                binding.root.visibility = View.VISIBLE
            }

            // Logs the throwable and hides the whole banner, including any title or button already
            // shown.
            override fun c(id: String?, throwable: Throwable) {
                super.c(id, throwable)
                Timber.e(throwable)
                binding.root.visibility = View.GONE
            }
        }

    init {
        val inflater = LayoutInflater.from(context)
        binding = PhotoButtonBinding.inflate(inflater, this)
    }

    /**
     * Click listeners exist only while the view is attached. Detaching clears them, and
     * re-attaching sets them again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.root.setOnClickListener(::onRootClicked)
        binding.birthdayWatchOffersButton.setOnClickListener(::onWatchOffersClicked)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.root.setOnClickListener(null)
        binding.birthdayWatchOffersButton.setOnClickListener(null)
    }

    /**
     * Requires bindViewModel to have run and the state to hold a value, otherwise this throws.
     */
    private fun onRootClicked(view: View) {
        bannerClickListener?.invoke(viewModel.stateLiveData.value!!)
    }

    private fun onWatchOffersClicked(view: View) {
        bannerClickListener?.invoke(viewModel.stateLiveData.value!!)
    }

    fun bindViewModel(vm: BirthdayViewModel, lifecycleOwner: LifecycleOwner) {

        // One builder is reused. Each active state builds a fresh controller from it with that
        // state's bannerUrl.
        val draweeController = com.facebook.drawee.backends.pipeline.Fresco.g().B(controllerListener)

        val liveData = vm.stateLiveData
        liveData.observe(
            lifecycleOwner,
            FunctionObserver { data: BirthdayData ->
                if (data.active) {
                    binding.birthdayTitleText.text = resources.getString(R.string.birthday_banner_title)
                    binding.birthdayTitleText.setTextColor(data.titleTextColor.parseColor())
                    binding.birthdayWatchOffersButton.setTextColor(data.buttonTextColor.parseColor())
                    binding.birthdayWatchOffersButton.background = DrawableFactory.createRoundedBackground(
                        context, data.buttonBackgroundColor, data.buttonBackgroundColor, 1)
                    binding.photo.controller = draweeController.b(data.bannerUrl).build()
                    binding.root.visibility = View.VISIBLE
                } else {
                    // An inactive state hides the whole banner, children included.
                    binding.root.visibility = View.GONE
                }
            }
        )

        vm.loadData()

        // Assigned only here, so refresh() throws if bindViewModel was never called.
        viewModel = vm
    }

    fun refresh() {
        viewModel.loadData()
    }
}
