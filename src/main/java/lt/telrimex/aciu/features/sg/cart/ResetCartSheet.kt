/*
 * Asks the user to confirm clearing the cart and posts a "resetRequest" fragment result, with
 * "resetResult" true, only when the user confirms. The flow follows the delete sheet. onCreateView
 * wires the buttons, a show listener set in onViewCreated sizes and expands the dialog, and
 * bindTitle prefixes the confirm label with an icon.
 */
package lt.telrimex.aciu.features.sg.cart

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ActionBarBinding
import app.ui2.DimensionUtils
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseBottomSheetFragment

class ResetCartSheet : BaseBottomSheetFragment() {

    companion object {
        /**
         * The arguments stay empty and isCancelable keeps its default, so a back press or an
         * outside tap dismisses the sheet without posting any result.
         */
        fun newInstance(): ResetCartSheet = ResetCartSheet().apply {
            val args = Bundle()
            arguments = args
        }
    }

    private var binding: ActionBarBinding? = null
    /**
     * Throws if read before onCreateView.
     */
    private val requireBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActionBarBinding.inflate(inflater)

        requireBinding.secondButton.setOnClickListener { onResetClicked(it) }
        requireBinding.firstButton.setOnClickListener { onCancelClicked(it) }

        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setOnShowListener { dialogInterface -> onSheetShown(this, dialogInterface) }

        bindTitle()
    }

    private fun onResetClicked(view: View) {
        val bundle = Bundle()
        bundle.putBoolean("resetResult", true)

        parentFragmentManager.setFragmentResult("resetRequest", bundle)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        // Cancelling posts nothing, so the parent's listener only ever receives true.
        dismiss()
    }

    // Peek at the full content height and open the sheet expanded
    private fun onSheetShown(sheet: ResetCartSheet, di: DialogInterface) {
        val d = di as BottomSheetDialog
        val b = sheet.requireBinding

        // The height is read after the dialog is shown, once layout has sized the container, so
        // the peek shows the whole sheet.
        d.behavior.peekHeight = b.containerCartResetSheet.height
        // Lays out the container's grandparent again so the changed peek height applies before the
        // sheet expands.
        b.containerCartResetSheet.parent.parent.requestLayout()

        d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindTitle() {
        val imageSize = DimensionUtils.dpToPx(18f, requireContext().resources).toInt()
        // The icon span covers only index 0, and the other two spaces separate the icon from the
        // text.
        val string = "   ".plus(getString(R.string.cartResetConfirm))
        val spannableString = android.text.SpannableStringBuilder(string)

        val drawable: Drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.h43_sheet_button_icon
        )!!
        drawable.setBounds(0, 0, imageSize, imageSize)

        // ALIGN_CENTER exists only from API 29, so earlier versions align the icon to the bottom.
        val imageSpan =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                android.text.style.ImageSpan(
                    drawable,
                    android.text.style.ImageSpan.ALIGN_CENTER
                )
            else
                android.text.style.ImageSpan(drawable, android.text.style.ImageSpan.ALIGN_BOTTOM)

        spannableString.setSpan(
            imageSpan,
            0,
            1,
            android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        requireBinding.secondButton.setText(spannableString)
    }

    override val sheetView: View
        get() = requireBinding.containerCartResetSheet
}
