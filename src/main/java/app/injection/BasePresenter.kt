/*
 * Base for presenters that hold an optional view of type T and a shared CompositeDisposable.
 * Setting the view to null clears that disposable, cancelling outstanding subscriptions. Every
 * assignment, including null, then calls onViewAttached.
 */
package app.injection

import app.network.ErrorMessageResolver
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BasePresenter<T>(
    @JvmField protected val errorHandler: ErrorMessageResolver
) {
    @JvmField protected val disposables = CompositeDisposable()

    open var view: T? = null
        set(value) {
            if (value == null) {
                disposables.clear()
            }

            field = value

            onViewAttached(value)
        }

    @get:JvmName("hasView")
    val hasView: Boolean
        get() = view != null

    protected open fun onViewAttached(view: T?) {}

    /** Attaches a view, or detaches with null (ReceiptPresenter calls it under this name). */
    fun takeView(view: T?) {
        this.view = view
    }
}
