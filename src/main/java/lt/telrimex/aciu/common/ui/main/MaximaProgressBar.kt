/*
 * Frame view that inflates the circular progress layout into itself at construction and exposes
 * its stroke view through the binding.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.ui.binding.ProgressCircleBinding

import lt.telrimex.app.R

class MaximaProgressBar(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr) {

    private val binding: ProgressCircleBinding

    init {
        // With a root given, inflate returns this frame, so the binding looks up the newly added
        // children.
        inflate(context, R.layout.maxima_progress_bar, this).let {
            binding = ProgressCircleBinding.bind(it)
        }
    }

    val circleStroke: View get() = binding.circleStroke
}
