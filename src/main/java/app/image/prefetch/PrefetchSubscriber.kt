package app.image.prefetch

import B1.f_2
import G7.CompletableSubject
import N1.b_2
import N1.c_2
import app.util2.CrashReporter
import g7.Completable
import pb.Logger

/**
 * Single use: the subject terminates once, so every attempt needs a new instance.
 */
class PrefetchSubscriber : b_2<Void>() {

    private val subject = CompletableSubject.create()

    override fun onFailureImpl(dataSource: c_2<Void>) {
        // The failure cause may be null. The subject still fails either way.
        dataSource.e()?.let {
            CrashReporter.recordException(it)
            Logger.o(it)
        }

        markFailed()
    }

    override fun onNewResultImpl(dataSource: c_2<Void>) {
        Logger.a("Loaded game image")
        markComplete()
    }

    fun subscribeTo(source: c_2<Void>): Completable {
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
