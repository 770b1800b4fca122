/*
 * ViewModel for the device-limit screen: it loads the subscriber's device list, removes a chosen
 * device and switches the session to guest login. Each action subscribes to an Rx source, adds the
 * subscription to disposables and posts its outcome to a LiveData field. removeDevice depends on
 * loadDevices having posted a list first, because the subscriber id comes from that list. Failures
 * reach liveErrorNotifier, and list or removal failures also open the error screen.
 */
package ru.telvolin.mtstv.common.device_limit

import androidx.lifecycle.MutableLiveData

import ru.telvolin.mtstv.analytics.feature.activationLost.ActivationLostAnalytics
import ru.telvolin.mtstv.common.HuaweiErrorActivityScreen
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiDeviceLimitUseCase

import timber.log.Timber
import ru.telvolin.mtstv.huawei.api.isLoginStatusObservable

class DeviceLimitViewModel(
    internal val huaweiApi: HuaweiApi,
    internal val replaceDeviceUseCase: HuaweiDeviceLimitUseCase,
    private val activationLostAnalytics: ActivationLostAnalytics
) : RxViewModel() {

    /**
     * Receives the removed Device once the use case confirms the removal.
     */
    val liveDeviceIsDeleted = MutableLiveData<Any>()
    private val liveDeviceLimitEntity = MutableLiveData<DeviceLimitEntity>()
    /**
     * Refers to the same MutableLiveData instance as liveDeviceLimitEntity.
     */
    val deviceLimitEntity = liveDeviceLimitEntity
    val liveLoginStateChanged: MutableLiveData<Unit> = MutableLiveData()

    /** Loads the subscriber's devices into [deviceLimitEntity]; a failure opens the error screen. */
    fun loadDevices() {
        disposables.add(
            replaceDeviceUseCase.getDeviceList()
                .subscribe({ liveDeviceLimitEntity.postValue(it) }, ::processError)
        )
    }

    fun isCurrentDevice(device: DeviceLimitEntity.Device): Boolean =
        replaceDeviceUseCase.isCurrentDevice(device.physicalDeviceID)

    /** Removes the device from the subscriber's list (whose id the loaded list carries). */
    fun removeDevice(device: DeviceLimitEntity.Device) {
        // With no list loaded yet, the call returns silently and nothing is removed.
        val subscriberId = liveDeviceLimitEntity.value?.id ?: return
        disposables.add(
            replaceDeviceUseCase.removeDevice(device.id, subscriberId)
                .subscribe({ liveDeviceIsDeleted.postValue(device) }, ::processError)
        )
    }

    fun loginGuest() {
        analyticService.sendBeforeLogout()
        // Subscribing before logoutAndLoginWithGuest is called lets the status produced by that
        // call reach processLoginStatus.
        disposables.add(
            huaweiApi
                .isLoginStatusObservable
                .ofType(LoginResult::class.java) // the subject carries LoginResult values
                .subscribe(
                    {
                        processLoginStatus(it)
                    },
                    {
                        liveErrorNotifier.postValue(it)
                        Timber.e(it)
                    }
                )
        )
        huaweiApi.logoutAndLoginWithGuest()
    }

    private fun processLoginStatus(result: LoginResult) {
        // LoginStatus only signals a change with Unit, while Error sends its value to the notifier
        // and the log.
        when (result) {
            is LoginResult.LoginStatus -> liveLoginStateChanged.postValue(Unit)
            is LoginResult.Error -> {
                liveErrorNotifier.postValue(result.value)
                Timber.e(result.value)
            }
        }
    }

    // Shows the error screen; Huawei errors supply their own code, title and description
    private fun processError(e: Throwable?) {
        // A non-Huawei error with message "timeout" opens the screen with code "", title "" and
        // message "timeout". A Huawei error with a null description gets an empty message.
        var message = e?.localizedMessage ?: ""
        var code = ""
        val title: String?
        if (e is HuaweiException) {
            code = e.code
            message = e.description ?: ""
            title = e.title
        } else {
            title = ""
        }
        liveErrorNotifier.postValue(e)
        router.navigateTo(HuaweiErrorActivityScreen(code, title, message))
        Timber.e(e)
    }
}
