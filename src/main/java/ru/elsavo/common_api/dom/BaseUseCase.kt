/*
 * Gives Rx use cases one transformer per Rx type (Completable, Flowable, Maybe, Observable,
 * Single). Each subscribes on the first scheduler of the schedulers pair and observes on the
 * second. Subclasses change the threads for all types at once by overriding schedulers.
 */
package ru.elsavo.common_api.dom

import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

import ru.elsavo.common_api.RxSchedulersProvider

abstract class BaseUseCase {

    /**
     * First is where work is subscribed, second is where results are delivered. By default this is
     * the IO scheduler and the Android main thread, rebuilt on each read.
     */
    open val schedulers: Pair<Scheduler, Scheduler>
        get() = Pair(RxSchedulersProvider.io, AndroidSchedulers.mainThread())

    fun applySchedulersIoToMainForCompletable(): CompletableTransformer {
        // Destructured before the lambda is built, so this transformer keeps the pair read at this
        // call even if schedulers later returns another.
        val (subscribeScheduler, observeScheduler) = schedulers
        return CompletableTransformer { completable ->
            completable
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
        }
    }

    fun <T> applySchedulersIoToMainForFlowable(): FlowableTransformer<T, T> {
        val (subscribeScheduler, observeScheduler) = schedulers
        return FlowableTransformer { flowable ->
            flowable
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
        }
    }

    fun <T> applySchedulersIoToMainForMaybe(): MaybeTransformer<T, T> {
        val (subscribeScheduler, observeScheduler) = schedulers
        return MaybeTransformer {
            it
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
        }
    }

    fun <T> applySchedulersIoToMainForObservable(): ObservableTransformer<T, T> {
        val (subscribeScheduler, observeScheduler) = schedulers
        return ObservableTransformer {
            it
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
        }
    }

    fun <T> applySchedulersIoToMainForSingle(): SingleTransformer<T, T> {
        val (subscribeScheduler, observeScheduler) = schedulers
        return SingleTransformer { single ->
            single
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
        }
    }

    /**
     * Null is ignored. Otherwise the stack trace is printed to standard error.
     */
    fun processError(t: Throwable?) {
        t?.printStackTrace()
    }
}
