package ru.elsavo.common_api.dom

import io.reactivex.Completable

abstract class CompletableUseCase : ru.elsavo.common_api.dom.BaseUseCase() {

    /**
     * defer postpones buildUseCaseObservable to each subscription, so it runs on the subscribe
     * scheduler.
     */
    fun invoke(params: Any?): Completable {
        return Completable
            .defer { buildUseCaseObservable(params) }
            .compose(applySchedulersIoToMainForCompletable())
    }

    abstract fun buildUseCaseObservable(params: Any?): Completable
}
