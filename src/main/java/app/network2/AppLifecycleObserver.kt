/*
 * Starts a translations refresh and a shopping-list sync each time the observed lifecycle reaches
 * onStart, and cancels both at onStop. Each job's Disposable is kept in a field so that onStop can
 * stop whatever is still running. Completions and errors are only logged through Logger.AppLogger.
 * The translations call is cut off after seven seconds. The sync is a suspend call bridged to
 * RxJava and has no timeout.
 */
package app.network2

import app.repository.TranslationRepository
import app.shoppinglist.sync.ShoppingListSync
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx3.rxCompletable
import lt.telrimex.aciu.model.Language
import logging.Logger

class AppLifecycleObserver(
    private val translationsRepository: TranslationRepository,
    private val shoppingListSync: ShoppingListSync
) : DefaultLifecycleObserver {

    /**
     * Replaced on each onStart and set to null after disposal in onStop.
     */
    private var translationsDisposable: Disposable? = null
    private var syncDisposable: Disposable? = null
    private var isForeground = false

    // Translations
    private fun refreshTranslations() {
        // If the source has not finished within 7 seconds, timeout raises an error, which is
        // logged by consumeTranslationsError like any other failure.
        translationsDisposable = translationsRepository.initTranslations(language = Language.LT, shouldFetch = false, shouldRemoveCached = false)
            .timeout(7, TimeUnit.SECONDS)
            .subscribe(
                { logTranslationsRefreshed() },
                { consumeTranslationsError(it) }
            )
    }

    private fun logTranslationsRefreshed() {
        Logger.AppLogger.log("Finished translations refresh")
    }

    private object TranslationsErrorLogger: (Throwable) -> Unit {
        override fun invoke(th: Throwable) {
            Logger.AppLogger.error(th)
        }
    }

    private fun consumeTranslationsError(e: Throwable) {
        TranslationsErrorLogger(e)
    }

    // Sync
    private fun syncShoppingLists() {
        // rxCompletable runs the suspend onAppStart in a coroutine. Disposing the Completable
        // cancels that coroutine, and doOnDispose logs the cancellation.
        syncDisposable = rxCompletable { shoppingListSync.onAppStart() }
            .doOnDispose { logSyncDisposed() }
            .subscribe(
                { logSyncFinished() },
                { consumeSyncError(it) }
            )
    }

    private fun logSyncDisposed() {
        Logger.AppLogger.log("ShoppingLists sync disposed")
    }

    private fun logSyncFinished() {
        Logger.AppLogger.log("ShoppingLists sync finished")
    }

    private object SyncErrorLogger: (Throwable) -> Unit {
        override fun invoke(th: Throwable) {
            Logger.AppLogger.error(th)
        }

    }

    private fun consumeSyncError(e: Throwable) {
        SyncErrorLogger(e)
    }

    // Lifecycle
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Logger.AppLogger.log("Foreground")
        isForeground = true

        refreshTranslations()
        syncShoppingLists()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Logger.AppLogger.log("Background")
        isForeground = false

        // Disposing stops a refresh or sync that is still pending. A finished one is unaffected.
        translationsDisposable?.dispose()
        translationsDisposable = null

        syncDisposable?.dispose()
        syncDisposable = null
    }

    companion object

}
