package ru.telvolin.mtstv.common.menu_screens.subscriptions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi

/** The "subscription impossible / cross subscription" popup: it closes once the user has logged in. */
class BlockSubscriptionViewModel(
    private val huaweiApi: HuaweiApi,
) : RxViewModel() {

    val onLoginLiveEvent = LiveEvent<Unit>()

    private var loginDisposable: Disposable? = null

    /** Waits for the end of the next login attempt (started from the popup) and reports it once. */
    fun subscribeOnLogin() {
        loginDisposable?.dispose()
        loginDisposable = huaweiApi.isLoginStatusObservable()
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoginLiveEvent.value = Unit }, { liveErrors.postValue(it) })
            .also { disposables.add(it) }
    }
}
