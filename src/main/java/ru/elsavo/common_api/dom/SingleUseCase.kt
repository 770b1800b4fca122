package ru.elsavo.common_api.dom

import io.reactivex.Single

abstract class SingleUseCase : BaseUseCase() {

    /**
     * use [invoke] for run singleUseCase
     */
    operator fun invoke(param: Any? = null): Single<Any?> {
        // defer calls buildUseCaseObservable on each subscribe; an unsubscribed Single never
        // builds or runs it.
        return Single
            .defer { buildUseCaseObservable(param) }
            .compose(applySchedulersIoToMainForSingle<Any>()) as Single<Any?>
    }

    abstract fun buildUseCaseObservable(param: Any? = null): Single<Any?>
}
