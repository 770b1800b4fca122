/*
 * Drives the SMS login screen: getSmsCode requests a code for a phone number, while a subscription
 * opened at construction watches the API's login status stream. When that stream reports a
 * logged-in USER, the handler ends its own subscription, sends a login analytics event and fires
 * liveAuthNext. Error results and stream failures are posted to liveErrorNotifier. The login
 * subscription is held apart from the shared disposables, so onCleared disposes of it before the
 * base cleanup runs.
 */
package ru.telvolin.mtstv.common.login

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.analytics.AuthCaseType
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSmsCode
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.OttRegisterUseCase
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.telvolin.mtstv.huawei.api.isLoginStatusObservable

class OttAuthViewModel(
    val api: HuaweiApi,
    val guestUseCase: HuaweiGuestUseCase,
    val huaweiAuthUseCase: HuaweiAuthUseCase,
    val ottRegister: OttRegisterUseCase,
    val getCode: GetSmsCode,
) : RxViewModel() {

    /**
     * Carries the phone number a code was sent to, and is emitted only after the request
     * completes.
     */
    val liveGetSmsNext = LiveEvent<String>()

    /**
     * Fires after a USER login is seen on the status stream.
     */
    val liveAuthNext = LiveEvent<Unit>()

    /**
     * Kept separately so the status handler can end the login subscription itself after the first
     * USER login.
     */
    private var loginDisposable: Disposable? = null

    init {
        loginDisposable = (api as HuaweiApiImpl).isLoginStatusObservable
            .subscribeBy(
                onNext = { loginStatus ->
                    when (loginStatus) {
                        is LoginResult.LoginStatus -> {
                            // stop listening once a real user has logged in
                            if (loginStatus.userType == LoginResult.LoginStatus.UserType.USER) {
                                // Disposed first, so any later status emissions trigger no second
                                // analytics event or navigation.
                                loginDisposable?.dispose()
                                analyticService.sendLoginEvent(
                                    AuthType.MTSTV,
                                    AuthCaseType.SMS,
                                    loginStatus.isFirstLogin
                                )

                                liveAuthNext.postValue(Unit)
                            }
                        }
                        is LoginResult.Error -> liveErrorNotifier.postValue(AuthException(loginStatus.value))
                    }
                },
                onError = {
                    liveErrorNotifier.postValue(it)
                }
            )
    }


    /**
     * On completion, the observer receives the same number the code was requested for. Failures
     * are wrapped in SmsException, which keeps only the error's localized message.
     */
    fun getSmsCode(phoneNumber: String) {
        disposables.add(
            getCode.invoke(phoneNumber).subscribeBy(
                onComplete = { liveGetSmsNext.postValue(phoneNumber) },
                onError = { liveErrorNotifier.postValue(SmsException(it.localizedMessage)) }
            )
        )
    }

    override fun onCleared() {
        loginDisposable?.dispose()
        super.onCleared()
    }

    private data class SmsException(override val message: String?) : Exception(message)

    /** A failed login after the code was accepted: the screen lets the user try again. */
    class AuthException(cause: Throwable) : Exception(cause)
}
