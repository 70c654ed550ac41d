/*
 * Refreshes the basic token in the background when the caller allows it and the stored token
 * counts as expired, then signals success once through a single-shot LiveData. requestReset runs
 * the expiry check only when the chain is subscribed. It ends the chain quietly when the check is
 * false, and otherwise calls fetchBasicToken under a bounded retry. Errors that outlast the
 * retries are only logged, so observers get no event. Every subscription is held in one
 * CompositeDisposable that onCleared disposes.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthManager
import app.auth.ShowReviewUseCase
import app.auth2.AccountStore
import event.SingleLiveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import logging.Logger
import app.scheduler.SchedulerProvider

class AuthViewModel(
    private val authUseCase: AuthManager,
    private val accountHelper: AccountStore,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val displayState by lazy {
        SingleLiveEvent<Boolean>()
    }

    val displayStateObservable: LiveData<Boolean>
        get() = displayState

    private fun isResetAllowed(): Boolean {
        // True only when an access token is stored and ShowReviewUseCase.isExpired, given 30000
        // and the anonymous token expiration, reports expiry.
        return (accountHelper.accessToken != null
            && ShowReviewUseCase.isExpired(30000, accountHelper.anonTokenExpiration))
    }

    /**
     * Fetches a new basic token when [isResetEnabled] is true and the stored token has expired.
     */
    fun requestReset(isResetEnabled: Boolean) {
        if (isResetEnabled) {
            disposables.add(
                Observable.fromCallable { isResetAllowed() }
                    .filter { isExpired -> isExpired }
                    .flatMap {
                        authUseCase.fetchBasicToken(true)
                    }
                    .retryWhen(3, 2000)
                    .observeOn(schedulerProvider.background())
                    .subscribe(
                        { displayState.postValue(true) },
                        { Logger.error(it) }
                    )
            )
        }
    }

    /**
     * Resubscribes after [retryDelayMillis] while fewer than [maxRetries] errors have occurred.
     */
    private fun <T : Any> Observable<T>.retryWhen(maxRetries: Int, retryDelayMillis: Int): Observable<T> {
        // Counts errors across resubscriptions of this chain. With maxRetries 3, the first and
        // second errors each wait retryDelayMillis and resubscribe, and the third error reaches
        // onError.
        var retryCount = 0
        return retryWhen { thObservable ->
            thObservable.flatMap { throwable ->
                if (++retryCount < maxRetries) {
                    Observable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
                } else {
                    Observable.error<Long>(throwable)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any fetch or retry timer still pending.
        disposables.dispose()
    }
}
