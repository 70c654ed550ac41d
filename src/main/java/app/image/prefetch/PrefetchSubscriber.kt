package app.image.prefetch

import B1.f_2
import G7.CompletableSubject
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import app.util2.CrashReporter
import io.reactivex.rxjava3.core.Completable
import logging.Logger

/**
 * Single use: the subject terminates once, so every attempt needs a new instance.
 */
class PrefetchSubscriber : BaseDataSubscriber<Void>() {

    private val subject = CompletableSubject.create()

    override fun onFailureImpl(dataSource: DataSource<Void>) {
        // The failure cause may be null. The subject still fails either way.
        dataSource.e()?.let {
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
            .w()
            .doOnSubscribe { source.f(this, f_2.h()) }
    }

    private fun markComplete() {
        subject.onComplete()
    }

    private fun markFailed() {
        subject.onError(PrefetchException("failed to load image"))
    }

}
