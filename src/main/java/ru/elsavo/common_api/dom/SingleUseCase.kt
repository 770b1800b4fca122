/*
 * Defers building the Single until subscription. The parameter defaults to null and is cast to P
 * unchecked, so subclasses receive null when callers omit it.
 */
package ru.elsavo.common_api.dom

import io.reactivex.Single

abstract class SingleUseCase<P, R> : BaseUseCase() {

    /**
     * use [invoke] for run singleUseCase
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(param: P? = null): Single<R> {
        return Single
            .defer { buildUseCaseObservable(param as P) }
            .compose(applySchedulersIoToMainForSingle<R>())
    }

    abstract fun buildUseCaseObservable(param: P): Single<R>
}
