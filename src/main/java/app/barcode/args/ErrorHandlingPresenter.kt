/*
 * Binds a BasePresenter to an untyped view, passing the error resolver straight through.
 */
package app.barcode.args

import app.injection.BasePresenter
import app.network.ErrorMessageResolver

class ErrorHandlingPresenter(errorHandler: ErrorMessageResolver) :
    BasePresenter<Any?>(errorHandler)
