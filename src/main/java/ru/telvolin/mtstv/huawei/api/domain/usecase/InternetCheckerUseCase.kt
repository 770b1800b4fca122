package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Reachability checks: [check] completes when one of the check URLs answers, the state stream
 * emits true/false as the connection comes and goes.
 */
interface InternetCheckerUseCase : InternetStateSource {

    fun check(screenName: String?): Completable

    suspend fun isInternetAvailable(
        screenName: String? = null,
        timeoutSeconds: Long = DEFAULT_TIMEOUT_SECONDS,
    ): Boolean

    enum class State { ON_AVAILABLE, ON_UNAVAILABLE }

    companion object {
        const val DEFAULT_TIMEOUT_SECONDS = 5L
    }
}

val InternetCheckerUseCase.stateObservable: Observable<Boolean>
    get() = getStateObservable()
