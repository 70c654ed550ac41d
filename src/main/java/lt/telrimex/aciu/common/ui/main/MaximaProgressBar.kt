package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.ui.binding.FrameDividerBinding

import lt.telrimex.app.LayoutIds

class MaximaProgressBar(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr) {

    private val binding: FrameDividerBinding

    init {
        // inflate with this as root returns this view, so the binding resolves children inside it.
        inflate(context, LayoutIds.maximaProgressBar, this).let {
            binding = FrameDividerBinding.bind(it)
        }
    }

    fun getCircleStroke(): View = binding.circleStroke
}
