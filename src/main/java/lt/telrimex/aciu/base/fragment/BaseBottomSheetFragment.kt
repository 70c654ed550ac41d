/*
 * Builds a bottom sheet whose dialog draws edge to edge and whose sheetView is padded at the
 * bottom by the navigation bar height. onCreateDialog supplies the custom dialog. onViewCreated
 * then puts an insets listener on sheetView and requests an insets pass, so the padding is set
 * right away rather than waiting for the next insets change.
 */
package lt.telrimex.aciu.base.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.R as MaterialR
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    class BaseBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        // Lets the sheet draw behind the system bars; insets are applied as padding instead
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
            // container and coordinator are Material's dialog wrapper views; with
            // fitsSystemWindows off they add no system-bar padding of their own.
            findViewById<View>(MaterialR.id.container)?.fitsSystemWindows = false
            findViewById<View>(MaterialR.id.coordinator)?.fitsSystemWindows = false
        }
    }

    /**
     * Read in onViewCreated, so a subclass must be able to return it by then.
     */
    abstract val sheetView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BaseBottomSheetDialog(requireContext(), theme)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(sheetView) { v, insets ->
            applyBottomInsets(v, insets)
        }
        ViewCompat.requestApplyInsets(sheetView)
    }

    private fun applyBottomInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Left, top and right padding are reset to 0, which replaces any padding the sheet view
        // had from its layout; the insets are returned unconsumed so children still receive them.
        v.setPadding(0, 0, 0, navBars.bottom)
        return insets
    }
}
