/*
 * Shows a coupon's remaining hours, minutes and seconds from the view model's couponTime LiveData,
 * and hides itself when that value is null. It observes only while attached to a window, and asks
 * the view model to recompute on refresh or on resume.
 */
package lt.telrimex.aciu.features.aciu.coupons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.SummaryBinding

class CouponCountdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {
    /**
     * Must be assigned before the view is attached, because onAttachedToWindow reads it and
     * reading an unset lateinit throws.
     */
    lateinit var viewModel: CouponCountDownViewModel
    var binding: SummaryBinding =
        SummaryBinding.inflate(LayoutInflater.from(context), this, true)

    private fun hideView(){
        visibility  = View.GONE
    }

    fun refresh(){
        viewModel.refreshCountDown()
    }

    private fun showCountdown(hours: Int, minutes: Int, seconds: Int){
        binding.run {
            // Each field is zero-padded to two digits, so 5 hours shows as 05, while values of 100
            // or more print in full.
            secondText.text = String.format("%02d", hours)
            thirdText.text =  String.format("%02d", minutes)
            fourthText.text = String.format("%02d",seconds)
        }
        visibility  = View.VISIBLE
    }

    val observer = Observer<CouponCountDownViewModel.CouponTime?> {
        if (it != null) {
            showCountdown(it.hours, it.minutes, it.seconds)
        } else {
            hideView()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view has no lifecycle owner of its own, so observeForever is used here, and the
        // matching removal on detach keeps the observer from outliving the view.
        viewModel.couponTime.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.couponTime.removeObserver(observer)
    }

    /**
     * Runs only if this view has been added as an observer to some lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        viewModel.refreshCountDown()
    }

    companion object
}
