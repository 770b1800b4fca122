/*
 * Turns every emission of the API's login-status stream into a true one-shot event delivered on
 * the main thread.
 */
package ru.telvolin.mtstv.common.login

import okio.applyIoToMainSchedulers
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi

class OnLoginViewModel(huaweiApi: HuaweiApi) : RxViewModel() {

    private val _onLoginLiveEvent = LiveEvent<Boolean>()
    val onLoginLiveEvent = _onLoginLiveEvent

    init {
        // Kept in RxViewModel's disposables; the emitted value is ignored and errors are
        // swallowed, so an error sends no event.
        disposables.add(
            huaweiApi.isLoginStatusObservable().applyIoToMainSchedulers()
                .subscribe({ _onLoginLiveEvent.value = true }, {})
        )
    }
}
