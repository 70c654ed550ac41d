/*
 * Shows a two-button bottom sheet for confirming checkout. The secondary button posts a fragment
 * result under "checkoutConfirmRequest" with "checkoutConfirmResult" set to true and then
 * dismisses. The primary button only dismisses, so no result is sent. When the dialog appears, the
 * peek height is set to the measured container height and the sheet is expanded.
 */
package lt.telrimex.aciu.features.sg.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogButtonsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseBottomSheetFragment

class CheckoutConfirmBottomSheet : BaseBottomSheetFragment() {
    override val sheetView: View
        get() = binding.containerCheckoutConfirmSheet

    private var _binding: DialogButtonsBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction; reading it at any other time
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, so layout attributes on the root view are not applied.
        _binding = DialogButtonsBinding.inflate(inflater)

        binding.secondaryButton.setOnClickListener {
            parentFragmentManager.setFragmentResult("checkoutConfirmRequest", Bundle().apply {
                putBoolean("checkoutConfirmResult", true)
            })
            dismiss()
        }

        binding.primaryButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the dialog is shown, when the container has been laid out and its height is
        // known. requestLayout on its grandparent applies the new peek height before the sheet
        // expands.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val containerCheckoutConfirmSheet = binding.containerCheckoutConfirmSheet
            bottomSheetDialog.behavior.peekHeight = containerCheckoutConfirmSheet.height
            val parent = containerCheckoutConfirmSheet.parent.parent
            parent.requestLayout()
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {
        /**
         * No arguments are passed; the empty Bundle only keeps arguments non-null.
         */
        fun newInstance() = CheckoutConfirmBottomSheet().apply {
            arguments = Bundle().apply {}
        }
    }
}
