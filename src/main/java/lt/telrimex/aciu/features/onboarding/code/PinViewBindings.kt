/*
 * Connects a PinView to CodeInputViewModel.InputState through two-way data binding on the
 * inputState attribute. bindInputState pushes the model text into the view. bindTextWatcher calls
 * the binding listener after every edit, and toInputState then reads the view text back as a new
 * InputState.Text. The equality check in bindInputState stops that round trip from setting text
 * that the view already shows.
 */
package lt.telrimex.aciu.features.onboarding.code

import android.text.Editable
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.chaos.view.PinView
import app.util2.ViewUtils
import androidx.core.content.ContextCompat
import lt.telrimex.app.R

object PinViewBindings {

    @JvmStatic
    @InverseBindingAdapter(attribute = "inputState")
    fun toInputState(view: PinView): CodeInputViewModel.InputState = CodeInputViewModel.InputState.Text(
        view.text.toString()
    )

    @JvmStatic
    @BindingAdapter(
        value = ["inputStateAttrChanged"]
    )
    fun bindTextWatcher(
        pinView: PinView,
        listener: InverseBindingListener?
    ) {
        // A null listener means no two-way binding is active, so no watcher is added; each
        // non-null call adds another watcher.
        listener?.let {
            pinView.addTextChangedListener(object : ViewUtils.SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    it.onChange()
                }
            })
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["inputState"]
    )
    fun bindInputState(view: PinView, inputState: CodeInputViewModel.InputState?) {
        // With a null inputState, the compared text is null, which differs from any view text, so
        // setText(null) empties the input.
        val t = view.text.toString()
        if (t != inputState?.text) {
            view.setText(inputState?.text)
        }
    }
}

/**
 * Marks the code input as wrong (red item lines) or returns it to the normal line colour.
 */
fun PinView.setError(isError: Boolean) {
    setLineColor(
        ContextCompat.getColor(context, if (isError) R.color.codeInputError else R.color.codeInputLine)
    )
}
