package app.util2

import k7.b_2

object DisposableUtil {
    fun disposeSafely(disposable: b_2?) {
        // A null or already disposed value does nothing, so repeated calls are harmless.
        if (disposable?.isDisposed == false) {
            disposable.dispose()
        }
    }
}
