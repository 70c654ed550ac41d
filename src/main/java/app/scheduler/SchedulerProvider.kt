/*
 * Gives Rx code the io, computation and Android main-thread schedulers, plus transformers that
 * subscribe upstream on io and deliver results on main, which the repositories apply through
 * compose. The other accessors are aliases of io and main, and getInstance returns one shared
 * provider.
 */
package app.scheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.MaybeTransformer
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

/** The app's schedulers: work runs on io, results come back on the main thread. */
open class SchedulerProvider {
    /**
     * Only io, computation and main are open, so a subclass overriding them also changes every
     * alias and transformer built on them.
     */
    open fun io(): Scheduler = Schedulers.io()
    open fun computation(): Scheduler = Schedulers.computation()
    open fun main(): Scheduler = AndroidSchedulers.mainThread()
    fun mainThread(): Scheduler = main()
    fun ui(): Scheduler = main()
    fun background(): Scheduler = io()
    fun scheduler(): Scheduler = io()

    fun <T : Any> observableTransformer(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(io()).observeOn(main()) }
    fun <T : Any> applySchedulers(): ObservableTransformer<T, T> = observableTransformer()
    fun <T : Any> singleTransformer(): SingleTransformer<T, T> =
        SingleTransformer { it.subscribeOn(io()).observeOn(main()) }
    fun <T : Any> maybeTransformer(): MaybeTransformer<T, T> =
        MaybeTransformer { it.subscribeOn(io()).observeOn(main()) }
    fun completableTransformer(): CompletableTransformer =
        CompletableTransformer { it.subscribeOn(io()).observeOn(main()) }
    /**
     * Unlike completableTransformer, this leaves results on the io thread.
     */
    fun ioCompletable(): CompletableTransformer = CompletableTransformer { it.subscribeOn(io()) }

    companion object {
        private val instance = SchedulerProvider()
        @JvmStatic fun getInstance(): SchedulerProvider = instance
    }
}
