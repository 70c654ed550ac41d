/*
 * Forwards a view's clicks to the listener on the main thread, passing only the first click in
 * each 300 ms window and only logging stream errors. The caller keeps the returned Disposable to
 * stop listening.
 */
package app.network2

import timber.log.Timber
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.view.View
import java.util.concurrent.TimeUnit

object DebouncedClicks {
    @JvmStatic
    fun subscribeDebouncedClick(view: View, onClickListener: View.OnClickListener) =
        view.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onClickListener.onClick(view) },
                {
                    Timber.e(it)
                })
}
