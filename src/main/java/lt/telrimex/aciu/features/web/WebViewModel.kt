/*
 * Relays web view activity to the screen as observable state. load keeps the token and posts the
 * URL, and progress and errors are posted as WebEvent values on a single event stream. Every
 * update uses postValue, so callers may be on any thread. The view model also observes the view
 * lifecycle, and web errors that arrive while stopped are logged and dropped.
 */
package lt.telrimex.aciu.features.web

import timber.log.Timber
import android.util.AndroidRuntimeException
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import event.SingleLiveEvent
import app.network.ErrorMessageResolver
import app.util2.WebViewHelper

class WebViewModel (
    private val errorHandler: ErrorMessageResolver
) : ViewModel(), DefaultLifecycleObserver {

    sealed class WebEvent {
        /**
         * Pairs the failure with the user-facing message that the resolver built for it.
         */
        class WebErrorEvent(val error: Pair<Throwable, String>) : WebEvent()
        class WebDownloadEvent(val inProgress: Boolean) : WebEvent()
    }

    var token: String? = null
        private set
    /**
     * Stays false until the lifecycle reports onStart, so early web errors are ignored.
     */
    private var started = false

    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val urlState: MutableLiveData<String> = MutableLiveData()
    private val events: SingleLiveEvent<WebEvent> by lazy {
        SingleLiveEvent<WebEvent>()
    }

    val state: LiveData<WebEvent>
        get() = events

    val url: LiveData<String>
        get() = urlState

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun load(url: String, token: String) {
        // The token is stored before the URL is posted, so URL observers, which run later on the
        // main thread, already see it.
        this.token = token
        urlState.postValue(url)
    }

    fun showProgress() {
        events.postValue(WebEvent.WebDownloadEvent(true))
    }

    fun hideProgress() {
        events.postValue(WebEvent.WebDownloadEvent(false))
    }

    fun onWebError(errorCode: Int, url: String) {
        if (!started) {
            Timber.w("webview is stopped, ignoring error: $errorCode")
            return
        }

        val error: Exception? = WebViewHelper.buildWebError(errorCode, url)
        // buildWebError may give null for a code, and then no event is posted.
        if (error != null) {
            val message: String = errorHandler.getErrorMessage(error)
            events.postValue(WebEvent.WebErrorEvent(Pair(error, message)))
        }
    }

    /**
     * Unlike onWebError, this ignores the started flag and always posts an event.
     */
    fun onRuntimeError(e: AndroidRuntimeException) {
        // here we're reusing the handler
        val message: String = errorHandler.getErrorMessage(e)
        events.postValue(WebEvent.WebErrorEvent(Pair(e, message)))
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        started = false
    }
}
