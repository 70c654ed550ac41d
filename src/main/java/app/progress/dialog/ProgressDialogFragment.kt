/*
 * Shows a non-cancelable, untitled progress dialog with a transparent background; its message and
 * keyboard mode come from the arguments Bundle. newInstance stores a string resource id and a soft
 * input mode. onCreateDialog applies the mode, onCreateView inflates the binding, and
 * onViewCreated hides the circle stroke and fills in the text. The binding exists only between
 * onCreateView and onDestroyView. show commits with state loss allowed, so it does not throw after
 * the host has saved its state.
 */
package app.progress.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.ui.binding.ProgressBarBinding

class ProgressDialogFragment : DialogFragment() {

  private var binding: ProgressBarBinding? = null
  /**
   * Throws if read outside the view lifecycle, since binding is null before onCreateView and after
   * onDestroyView.
   */
  private val getBinding: ProgressBarBinding
    get() = binding!!

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val softInputMode: Int = arguments?.getInt("MaximaProgressDialog.soft_input_mode", -1) ?: -1
    // Only positive modes are applied. The default of -1 and a value of 0 both leave the window's
    // mode unchanged.
    if (softInputMode > 0) {
      dialog.window?.setSoftInputMode(softInputMode)
    }

    setStyle(STYLE_NO_FRAME, android.R.style.Theme)
    return dialog
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding = ProgressBarBinding.inflate(inflater, container, false)
    return getBinding.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    getBinding.progressBar.circleStroke.visibility = View.GONE

    if (arguments != null) {
      // A progress_text string takes priority when present. Otherwise the resource id is used,
      // which is the only text key newInstance writes.
      val text : String? = if (requireArguments().containsKey("MaximaProgressDialog.progress_text")) requireArguments().getString(
          "MaximaProgressDialog.progress_text")
      else resources.getString(
          requireArguments().getInt("MaximaProgressDialog.progress_res_text"))
        getBinding.text.text = text
    }
  }

  override fun show(manager: FragmentManager, tag: String?) {
    val ft: FragmentTransaction = manager.beginTransaction()
    ft.add(this, tag)
    // If the host's state is restored later, this transaction may be lost and the dialog not
    // shown.
    ft.commitAllowingStateLoss()
  }

  companion object Factory {

    /**
     * Returns the instance of progress dialog.
     * @param softInputMode - see [WindowManager.LayoutParams] for possible values.
     */
    fun newInstance(
       progressRes: Int,
        softInputMode: Int = -1,
    ): ProgressDialogFragment {
      val args = Bundle()
      args.putInt("MaximaProgressDialog.progress_res_text", progressRes)
      args.putInt("MaximaProgressDialog.soft_input_mode", softInputMode)
      return ProgressDialogFragment().apply {
        arguments = args
        // Back press and outside touches cannot dismiss it, so the caller must dismiss it
        // explicitly.
        isCancelable = false
      }
    }
  }

}
