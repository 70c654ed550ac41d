/*
 * Screen callbacks through which the block confirmation presenter reports its outcome.
 */
package block

import app.injection.ErrorView

interface BlockConfirmView : ErrorView {

    fun showConfirmationSuccess()

    fun showConfirmationFailed()
}
