/*
 * Bridges one pipeline DataSource into an RxJava Completable. A result from the source completes a
 * CompletableSubject, and a failure errors it after being reported and logged. subscribeTo
 * attaches this subscriber to the source only when the returned Completable is subscribed.
 */
package app.image.prefetch

import com.facebook.common.executors.UiThreadImmediateExecutorService
import io.reactivex.rxjava3.subjects.CompletableSubject
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import app.util2.CrashReporter
import io.reactivex.rxjava3.core.Completable
import logging.Logger

class PrefetchSubscriber : BaseDataSubscriber<Void>() {

    /**
     * A subject terminates only once, so each instance serves a single load.
     */
    private val subject = CompletableSubject.create()

    override fun onFailureImpl(dataSource: DataSource<Void>) {
        dataSource.failureCause?.let {
            CrashReporter.recordException(it)
            Logger.o(it)
        }

        markFailed()
    }

    override fun onNewResultImpl(dataSource: DataSource<Void>) {
        Logger.a("Loaded game image")
        markComplete()
    }

    fun subscribeTo(source: DataSource<Void>): Completable {
        return subject
            .hide()
            .doOnSubscribe { source.subscribe(this, UiThreadImmediateExecutorService.getInstance()) }
    }

    private fun markComplete() {
        subject.onComplete()
    }

    private fun markFailed() {
        subject.onError(PrefetchException("failed to load image"))
    }

}
