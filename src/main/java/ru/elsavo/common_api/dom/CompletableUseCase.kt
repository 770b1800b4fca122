/*
 * Wraps a Completable built by a subclass so it is created only on subscription and runs on the
 * base class's schedulers.
 */
package ru.elsavo.common_api.dom

import io.reactivex.Completable

abstract class CompletableUseCase<P> : ru.elsavo.common_api.dom.BaseUseCase() {

    /**
     * defer calls buildUseCaseObservable once per subscription. The unchecked cast lets a null
     * params value reach it when no argument is given.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(params: P? = null): Completable {
        return Completable
            .defer { buildUseCaseObservable(params as P) }
            .compose(applySchedulersIoToMainForCompletable())
    }

    abstract fun buildUseCaseObservable(params: P): Completable
}
