/*
 * Frame view that inflates the small progress layout into itself at construction and keeps a
 * binding to the inflated children; it adds no behaviour of its own.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.ui.binding.FrameViewBinding

import lt.telrimex.app.R

class MaximaSmallProgressBar(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr) {

    private val binding: FrameViewBinding

    init {
        inflate(context, R.layout.maxima_small_progress_bar, this).let {
            binding = FrameViewBinding.bind(it)
        }
    }
}
