package lt.telrimex.aciu.features.sg.cart

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment

/**
 * Base of the Scan & Go cart: the top-bar frame as the cart's background and a help button at the end of the top bar.
 */
abstract class BaseSGCartFragment : BaseTopBarFragment() {

    private var help: ImageView? = null

    /** The frame behind the cart content. */
    val backgroundView: View
        get() = controllerRoot

    /** The help button at the end of the top bar; exists while the view does. */
    val helpButton: View
        get() = help!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val size = resources.getDimensionPixelSize(R.dimen.h43_help_button_size)
        help = ImageView(requireContext()).apply {
            setImageResource(R.drawable.h43_help)
            contentDescription = getString(R.string.h43_cart_help)
        }
        topBar.addView(help, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    override fun onDestroyView() {
        help = null
        super.onDestroyView()
    }
}
