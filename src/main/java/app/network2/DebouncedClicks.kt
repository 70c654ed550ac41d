package app.network2

import timber.log.Timber
import android.view.View
import java.util.concurrent.TimeUnit

object DebouncedClicks {
    /**
     * JvmStatic lets Java callers skip INSTANCE. The caller owns the returned subscription.
     */
    @JvmStatic
    fun subscribeDebouncedClick(view: View, onClickListener: View.OnClickListener) =
        t6.a_2.a(view).B0(300, TimeUnit.MILLISECONDS).observeOn(j7.a_2.a())
            .subscribe(
                { onClickListener.onClick(view) },
                {
                    // An error ends the subscription, so later clicks are not delivered.
                    Timber.e(it)
                })
}
