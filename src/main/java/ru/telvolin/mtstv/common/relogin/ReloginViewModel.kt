package ru.telvolin.mtstv.common.relogin

import io.reactivex.disposables.Disposable
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.elsavo.huawei_api.HuaweiApiImpl
import timber.log.Timber
import ru.telvolin.mtstv.huawei.api.isLoginStatusObservable

class ReloginViewModel(
    private val huaweiApi: HuaweiApi
) : RxViewModel() {

    private val _navigateAuthLiveEvent = LiveEvent<Unit>()
    val navigateAuthLiveEvent = _navigateAuthLiveEvent

    private val _exitLiveEvent = LiveEvent<Unit>()
    val exitLiveEvent = _exitLiveEvent

    private var loginStatusDisposable: Disposable? = null

    fun loginByGuest() {
        // Throws ClassCastException if the injected HuaweiApi is any other implementation.
        val api = huaweiApi as HuaweiApiImpl
        api.logoutAndLoginWithGuest()
        if (loginStatusDisposable == null) subscribeLoginStatusUpdate(api)
    }

    // Leaves the screen once the session has switched to the guest user
    private fun subscribeLoginStatusUpdate(api: HuaweiApiImpl) {
        val disposable = api.isLoginStatusObservable().subscribe(
            {
                // Non-guest statuses are ignored, so the screen stays open until a guest status or
                // an error arrives.
                if (it is LoginResult.LoginStatus && it.userType == LoginResult.LoginStatus.UserType.GUEST) {
                    // Only the first guest status leaves the screen; a second press's login exits no more.
                    loginStatusDisposable?.dispose()
                    loginStatusDisposable = null
                    _navigateAuthLiveEvent.postValue(Unit)
                    router.exit()
                } else if (it is LoginResult.Error) {
                    liveErrorNotifier.postValue(it.value)
                    Timber.e(it.value)
                }
            },
            {
                loginStatusDisposable = null
                liveErrorNotifier.postValue(it)
            }
        )
        loginStatusDisposable = disposable
        // Disposed together with the view model; only one subscription is active at a time.
        disposables.add(disposable)
    }

    fun exitApp() {
        _exitLiveEvent.postValue(Unit)
    }
}
