package ru.elsavo.common_api.dom

import io.reactivex.Observable

abstract class ObservableUseCase : BaseUseCase() {

    /**
     * use [invoke] for run useCase
     */
    operator fun invoke(param: Any?): Observable<Any?> {
        // defer builds the observable on each subscribe, not at invoke, so nothing runs until
        // subscription.
        return Observable
            .defer { buildUseCaseObservable(param) }
            .compose(applySchedulersIoToMainForObservable<Any>())  as Observable<Any?>
    }

    abstract fun buildUseCaseObservable(param: Any?): Observable<Any?>
}
