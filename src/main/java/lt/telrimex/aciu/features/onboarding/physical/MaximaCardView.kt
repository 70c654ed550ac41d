/*
 * A FrameLayout that inflates the card layout into itself at construction and exposes its image
 * view as the close button for the dialog's click listener.
 */
package lt.telrimex.aciu.features.onboarding.physical

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.FrameImageBinding
import lt.telrimex.app.R

class MaximaCardView: FrameLayout {

    lateinit var binding: FrameImageBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Inflating with this as the root attaches the layout, and bind maps the attached views.
        binding = FrameImageBinding.bind(inflate(context, R.layout.view_maxima_card, this))
    }

    val maximaCardCloseButton: View get() = binding.imageView
}
