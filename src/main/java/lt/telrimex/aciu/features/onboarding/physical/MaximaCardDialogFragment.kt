/*
 * Shows the card layout as a frameless dialog with no title and a transparent window, which the
 * user can close only with its close button. newInstance builds it with empty arguments and
 * isCancelable false, so back presses and outside taps do not dismiss it. onCreateView inflates
 * the binding, onViewCreated wires the close button that lives inside the nested card view, and
 * onDestroyView drops the binding.
 */
package lt.telrimex.aciu.features.onboarding.physical

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.MaximaCardBinding

class MaximaCardDialogFragment : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if called
     * outside that window.
     */
    private var binding: MaximaCardBinding? = null

    private fun requireBinding(): MaximaCardBinding = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog panel.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setStyle(STYLE_NO_FRAME, android.R.style.Theme)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MaximaCardBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Cleared so the fragment stops holding the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().cardView.maximaCardCloseButton.setOnClickListener {
            dismiss()
        }

    }

    companion object {

        fun newInstance(): MaximaCardDialogFragment {
            val arguments = Bundle()
            val fragment = MaximaCardDialogFragment()
            fragment.arguments = arguments
            // Set on the fragment so back presses and outside touches cannot dismiss the dialog.
            fragment.isCancelable = false
            return fragment
        }

    }

}
