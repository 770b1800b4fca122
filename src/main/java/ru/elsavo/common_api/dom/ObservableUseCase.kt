/*
 * Defers buildUseCaseObservable until subscription, so each subscriber builds a fresh Observable,
 * then applies the applySchedulersIoToMainForObservable transformer.
 */
package ru.elsavo.common_api.dom

import io.reactivex.Observable

abstract class ObservableUseCase<P, R> : BaseUseCase() {

    /**
     * use [invoke] for run useCase
     */
    operator fun invoke(param: P): Observable<R> {
        return Observable
            .defer { buildUseCaseObservable(param) }
            .compose(applySchedulersIoToMainForObservable<R>())
    }

    abstract fun buildUseCaseObservable(param: P): Observable<R>
}
