/*
 * Disposes an RxJava Disposable only when it is non-null and not already disposed.
 */
package app.util2

import io.reactivex.rxjava3.disposables.Disposable
object DisposableUtil {
    fun disposeSafely(disposable: Disposable?) {
        if (disposable?.isDisposed == false) {
            disposable.dispose()
        }
    }
}
