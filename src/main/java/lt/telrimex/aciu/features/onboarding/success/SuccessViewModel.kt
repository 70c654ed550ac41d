/*
 * Finishes onboarding on each resume unless a previous run is still active: it marks the account
 * as logged in, syncs cached user data, and reports the result through a LiveData of State. The
 * sync is zipped with a three-second timer, so no result arrives sooner than three seconds.
 * Success resets the onboarding session and emits Progress(false) then Finish; failure logs the
 * error, resolves a message and emits Progress(false) then Error.
 */
package lt.telrimex.aciu.features.onboarding.success

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.auth2.AccountStore
import app.network.ErrorMessageResolver
import app.onboarding.OnboardingSession
import event.SingleLiveEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.CacheSyncer
import lt.telrimex.aciu.model.UserType
import logging.Logger
import java.util.concurrent.TimeUnit

internal class SuccessViewModel(
    private val errorHandler: ErrorMessageResolver,
    private val userDataLoader: CacheSyncer,
    private val accountHelper: AccountStore
): ViewModel(), LifecycleObserver {

    companion object

    private val disposables = CompositeDisposable()
    /**
     * Holds the latest run. Once that run succeeds or fails it reports disposed, so a later resume
     * starts a new run.
     */
    private var syncDisposable: Disposable? = null
    private val stateSubject: SingleLiveEvent<State> by lazy { SingleLiveEvent<State>() }

    val state: LiveData<State> get() = stateSubject

    override fun onCleared() {
        super.onCleared()

        disposables.clear()
    }

    /**
     * Nothing disposes this chain on pause; a resume while it is still running starts no second run.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeCycleResume() {
        if (syncDisposable?.isDisposed == false) return
        disposables.add(
            Single
                .zip(
                    Single
                        .timer(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess {
                            // The timer fires on RxJava's computation scheduler, so this switches
                            // to the main thread before setValue. Zip waits for both sources: if
                            // the sync takes 1 s, Progress(true) comes at 3 s and the result
                            // follows at once; if it takes 5 s, the result comes at 5 s.
                            stateSubject.setValue(State.Progress(inProgress = true))
                        },
                    Single.defer {
                        // Deferred so syncAll runs only at subscription, after doOnSubscribe has
                        // set the user type and source. The empty string only lets the Completable
                        // join the zip.
                        userDataLoader
                            .syncAll()
                            .toSingleDefault("")
                    },
                    { _: Long, _: String -> }
                )
                .doOnSubscribe {
                    accountHelper.setUserType(UserType.LOGGED_IN)
                    accountHelper.setSource(OnboardingSession.session.selector.second)
                }
                .subscribe({
                    // Reset only after success, because doOnSubscribe reads the session selector
                    // on every run.
                    OnboardingSession.reset()
                    stateSubject.setValue(State.Progress(inProgress = false))
                    stateSubject.setValue(State.Finish)
                }, {
                    Logger.error(it)

                    val message = errorHandler.getErrorMessage(it)
                    stateSubject.setValue(State.Progress(inProgress = false))
                    stateSubject.setValue(
                        State.Error(
                            error = it to message
                        )
                    )
                }).also { syncDisposable = it }
        )
    }

    sealed class State {
        class Progress(
            val inProgress: Boolean
        ): State()
        class Error(
            val error: Pair<Throwable, String>
        ): State()
        data object Finish:
            State() {
            override fun toString(): String = "FinishState"
        }
    }
}
