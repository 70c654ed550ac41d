/*
 * Frame layout that inflates the animated label layout into itself on construction and offers
 * calls to set a fading title, play the animation, wire a click listener and show or hide the
 * clickable first layout.
 */
package lt.telrimex.aciu.features.result.success

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.ui.binding.AnimatedLabelBinding
import lt.telrimex.app.R

class SuccessCustomView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private lateinit var binding: AnimatedLabelBinding
    /**
     * Loads a fresh Animation on each call, so the label and the button never share one instance.
     */
    private fun createAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade)
    }

    init {
        // Inflated in init so binding is set before any public method can be called.
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = AnimatedLabelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun playAnimation() {
        binding.animation.playAnimation()
    }

    fun setButtonListener(listener: OnClickListener) {
        binding.firstLayout.setOnClickListener(listener)
    }

    fun setCloseButtonVisibility(visibility: Int) {
        binding.firstLayout.visibility = visibility
        // Only becoming VISIBLE fades in; INVISIBLE and GONE apply at once.
        if (visibility == View.VISIBLE) {
            binding.firstLayout.startAnimation(createAnimation())
        }
    }

    fun setTitle(@StringRes header: Int) {
        binding.label.setText(header)
        binding.label.startAnimation(createAnimation())
    }
}
