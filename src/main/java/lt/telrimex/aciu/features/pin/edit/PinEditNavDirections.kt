package lt.telrimex.aciu.features.pin.edit

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import lt.telrimex.app.R

/** Steps of the PIN create/change flow: to the next PIN screen (its "type" and the PINs typed so far) or to the success screen. */
object PinEditNavDirections {

    fun actionPinEditToEditConfirm(newpin: String, type: PinScreenType): NavDirections =
        directions(R.id.actionPinEditToEditConfirm, bundleOf("newpin" to newpin, "type" to type))

    fun actionPinEditToNewPinEdit(oldpin: String, type: PinScreenType): NavDirections =
        directions(R.id.actionPinEditToNewPinEdit, bundleOf("oldpin" to oldpin, "type" to type))

    fun actionPinEditToSuccess(data: SuccessDataHolder): NavDirections =
        directions(R.id.actionPinEditToSuccess, bundleOf("data" to data))

    internal fun directions(id: Int, args: Bundle): NavDirections = object : NavDirections {
        override val actionId: Int = id
        override val arguments: Bundle = args
    }
}

/** The change flow's step from the new PIN to its confirmation. */
object PinEditToNewPinConfirmDirections {

    fun actionPinEditToNewPinConfirm(oldpin: String, newpin: String, type: PinScreenType): NavDirections =
        PinEditNavDirections.directions(
            R.id.actionPinEditToNewPinConfirm, bundleOf("oldpin" to oldpin, "newpin" to newpin, "type" to type)
        )
}
