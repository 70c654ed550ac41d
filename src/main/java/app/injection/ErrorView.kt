package app.injection

import androidx.annotation.StringRes

interface ErrorView {

    fun showMessage(@StringRes resourceId: Int)

    /**
     * Handles the error.
     *
     * @return True if the error was handled in the implementation, false otherwise.
     */
    fun handleError(errorModel: Throwable, errorMessage: String?): Boolean
    fun dismissProgress()

    /**
     * handleError with an extra isReplaceRequest flag; returns true when the implementation
     * handled the error.
     */
    fun handleErrorWithReplace(errorModel: Throwable, errorMessage: String?, isReplaceRequest: Boolean): Boolean

}
