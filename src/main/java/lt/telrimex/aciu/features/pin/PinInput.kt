package lt.telrimex.aciu.features.pin

import android.util.TypedValue
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.chaos.view.PinView

/** The PIN input of the PIN screens: its listener gets the PIN once all digits are typed. */
interface PinInput {

    interface PinViewCallbacks {
        fun onPinEntered(pin: String)
    }
}

/** Shows a PIN error briefly over the screen as well, for when the keyboard hides the error text. */
fun Fragment.showErrorToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

/** Sizes the dots that stand for typed digits: the library draws them as text, so this sets its size. */
fun PinView.setPasswordCircleRadius(radius: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, radius * 4f)
}
