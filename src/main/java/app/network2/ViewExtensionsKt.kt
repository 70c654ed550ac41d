/*
 * Android helpers for combining LiveData, converting dp, showing the keyboard, reading screen
 * bounds, opening settings screens, retrying Rx streams with a delay and bridging Rx streams into
 * coroutine Deferreds. Showing the keyboard runs in order: requestFocusAndShowKeyboard, then
 * showKeyboardIfFocused, then a posted showKeyboardNow.
 */
@file:JvmName("ViewExtensionsKt")

package app.network2

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.util2.CrashReporter
import timber.log.Timber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitFirstOrNull
import java.util.concurrent.TimeUnit

fun parseColor(color: String) = Color.parseColor(color)

fun <T, K, R> LiveData<T>.combine(
    liveData: LiveData<K>,
    block: (T?, K?) -> R
) : LiveData<R> {
    return MediatorLiveData<R>().apply {
        // Each source recomputes from both current values, so block gets null for a side that has
        // no value yet.
        addSource(this@combine) { value = block(this@combine.value, liveData.value) }
        addSource(liveData) { value = block(this@combine.value, liveData.value) }
    }
}

/**
 * Truncates toward zero: 3 dp at density 2.75 gives 8.25, so 8 px.
 */
fun Context.dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

fun View.requestFocusAndShowKeyboard() {
    requestFocus()
    // Without window focus it waits for the window's next focus gain. The listener then removes
    // itself so it acts only once.
    if (hasWindowFocus()) {
        showKeyboardIfFocused(this)
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(object :
            ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showKeyboardIfFocused(this@requestFocusAndShowKeyboard)
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

private fun showKeyboardIfFocused(view: View) {
    if (view.isFocused) {
        // Posting runs the call on a later pass of the view's message queue instead of
        // immediately.
        view.post { showKeyboardNow(view) }
    }
}

private fun showKeyboardNow(view: View) {
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Read once from system resources, not from any app context.
 */
private val displayMetrics: DisplayMetrics by lazy {
    Resources.getSystem().displayMetrics
}

val screenBounds: Rect
    get() = with(displayMetrics) { Rect(0, 0, widthPixels, heightPixels) }

fun Context.isPlayServicesAvailable() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0

fun Context.openAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val packageName = packageName
    val packageUri = Uri.fromParts("package", packageName, null)
    intent.data = packageUri
    startActivity(intent)
}

fun Context.openAppSettingsSafely() {
    val settingsIntent = Intent()
    // API levels above O open the app's notification settings, and the rest open the app details
    // page. A failure to start the activity is logged and reported instead of thrown.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        settingsIntent.setNotificationSettingsAction(this)
    } else {
        settingsIntent.setAppSettingsAction(this)
    }
    runCatching {
        startActivity(settingsIntent)
    }.onFailure {
        Timber.e(it)
        CrashReporter.recordException(it)
    }
}

fun <T : Any> Observable<T>.retryWithDelay(maxRetries: Int, delayMillis: Int): Observable<T> {
    // The counter is created once per retryWithDelay call and is shared by every subscription to
    // the result. With maxRetries 3, the first two errors each retry after delayMillis, and the
    // third error passes downstream.
    var retries = 0
    return retryWhen { error ->
        error.flatMap { throwable ->
            if (++retries < maxRetries) Observable.timer(
                delayMillis.toLong(),
                TimeUnit.MILLISECONDS
            ) else Observable.error<Long>(throwable)
        }
    }
}

fun Fragment.focusViewInFragment(view: View?) {
    // If Fragment declares no method with this name, nothing is called.
    val method = Fragment::class.java.declaredMethods.firstOrNull { it.name == "setFocusedView" }
    method?.apply {
        // Looked up by name, so it is made accessible before the reflective call
        isAccessible = true
        invoke(this@focusViewInFragment, view)
    }
}

private fun Intent.setAppSettingsAction(context: Context) {
    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    data = Uri.fromParts("package", context.packageName, null)
}

private fun Intent.setNotificationSettingsAction(context: Context) {
    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
}

/**
 * async starts awaiting at once in scope. The Deferred yields the first item, or null if the
 * stream completes empty.
 */
fun <T : Any> Observable<T>.toDeferredFirstOrNull(scope: CoroutineScope) = scope.async { awaitFirstOrNull() }

fun <T : Any> Single<T>.toDeferredSingle(scope: CoroutineScope) = scope.async { await() }
