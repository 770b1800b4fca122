/*
 * Runs the set-top box activation screen: it requests SMS codes, adds the device, tries zero-touch
 * login, watches login status and sets a reboot flag. Each Rx chain is subscribed here and tied to
 * the view model's lifetime with disposeOnDestroy. Results reach the screen only through the
 * LiveEvent fields. Failures go to liveErrorNotifier and record the activation step where
 * activation was lost. Both success paths call api.start() and then post true to
 * activationResultEvent before their own navigation event.
 */
package ru.telvolin.mtstv.common.login.activation.iptv.vm

import androidx.lifecycle.viewModelScope
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.launch

import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.activationLost.ActivationLostAnalytics
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.data.mapper.StbDeviceLimitMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddStbDeviceUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSmsCode
import ru.telvolin.mtstv.huawei.api.domain.usecase.StbRegisterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ZeroTouchLoginUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ZeroTouchState
import ru.elsavo.common_api.dom.SetRebootFlagUseCase

import timber.log.Timber

class IptvRegisterViewModel(
    val getCode: GetSmsCode,
    private val zeroTouchLogin: ZeroTouchLoginUseCase,
    val stbRegister: StbRegisterUseCase,
    private val addStbDevice: AddStbDeviceUseCase,
    private val api: HuaweiApi,
    internal val rebootFlagUseCase: SetRebootFlagUseCase,
    private val configParameterProvider: ConfigParameterProvider,
    private val activationLostAnalytics: ActivationLostAnalytics
) : RxViewModel() {
    val liveNext = LiveEvent<Unit>()
    val liveDeviceLimit = LiveEvent<DeviceLimitEntity>()
    val onTvhLogin = LiveEvent<Boolean>()
    val activationResultEvent = LiveEvent<Boolean>()
    val liveZeroTouchEvent = LiveEvent<Unit>()

    /**
     * This is the same object as onTvhLogin, so observers of either see the same posts.
     */
    val tvhLogin: LiveEvent<Boolean> = onTvhLogin

    /**
     * A Success result starts the API and moves on through liveNext. A DeviceLimit result sends
     * the mapped device list to liveDeviceLimit and records DEVICE_LIMIT_ERROR. Any other result
     * kind posts nothing.
     */
    fun addDevice() {
        addStbDevice()
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    liveErrorNotifier.postValue(it)
                    activationLostAnalytics.setActivationLost(ActivationLostAnalytics.ActivationStep.ADD_DEVICE)
                },
                onSuccess = { result ->
                    if (result is AddStbDeviceUseCase.Result.Success) {
                        api.start()
                        activationResultEvent.postValue(true)
                        liveNext.postValue(Unit)
                    } else if (result is AddStbDeviceUseCase.Result.DeviceLimit) {
                        // The result's device list is mapped to a DeviceLimitEntity for the screen
                        // to show.
                        liveDeviceLimit.postValue(StbDeviceLimitMapper.fromNetwork(result.devices))
                        activationLostAnalytics.setActivationLost(ActivationLostAnalytics.ActivationStep.DEVICE_LIMIT_ERROR)
                    }
                }
            )
            .disposeOnDestroy()
    }

    /**
     * Every emission posts one value to onTvhLogin. Errors are swallowed, so a failed stream just
     * stops posting. Each call adds another subscription, and two calls post twice per emission.
     */
    fun subscribeIsLoginStatusObservable() {
        api.isLoginStatusObservable()
            .subscribeBy(
                onError = {},
                onNext = { result ->
                    // the profile choice is shown only on the first login and when enabled in the config
                    if (result is LoginResult.LoginStatus) {
                        // For example, a first login while the config flag is off posts false.
                        onTvhLogin.postValue(result.isFirstLogin && configParameterProvider.isAuthStartProfileChoose())
                    } else {
                        // Any LoginResult other than LoginStatus counts as no profile choice.
                        onTvhLogin.postValue(false)
                    }
                }
            )
            .disposeOnDestroy()
    }

    /**
     * LoggedIn follows the same path as a successful addDevice but signals liveZeroTouchEvent
     * instead of liveNext. NeedsLogin only records analytics and shows no error, and other states
     * are ignored. The error branch logs only a tag and not the throwable.
     */
    fun zeroTouchLogin() {
        this.zeroTouchLogin.invoke()
            .subscribeBy(
                onError = {
                    Timber.tag("zeroTouch").d("error")
                    liveErrorNotifier.postValue(it)
                    activationLostAnalytics.setActivationLost(ActivationLostAnalytics.ActivationStep.ZERO_TOUCH)
                },
                onSuccess = { state ->
                    when (state) {
                        ZeroTouchState.LoggedIn -> {
                            Timber.tag("zeroTouch").d("LoggedIn")
                            api.start()
                            activationResultEvent.postValue(true)
                            liveZeroTouchEvent.postValue(Unit)
                        }
                        ZeroTouchState.NeedsLogin -> {
                            Timber.tag("zeroTouch").d("NeedsLogin")
                            activationLostAnalytics.setActivationLost(ActivationLostAnalytics.ActivationStep.ZERO_TOUCH)
                        }
                        else -> Unit
                    }
                }
            )
            .disposeOnDestroy()
    }

    /**
     * The method string is passed to getCode unchanged. A failure records the SMS_REQUEST step.
     */
    fun getSmsCode(method: String) {
        // A sent code moves on to the code step.
        getCode(method)
            .subscribeBy(onComplete = { liveNext.postValue(Unit) }, onError = {
                liveErrorNotifier.postValue(it)
                activationLostAnalytics.setActivationLost(ActivationLostAnalytics.ActivationStep.SMS_REQUEST)
            })
            .disposeOnDestroy()
    }

    /**
     * The coroutine belongs to viewModelScope, so clearing the view model can cancel it before
     * onComplete runs. If the use case throws, onComplete is never reached.
     */
    fun reboot(onComplete: () -> Unit) {
        // onComplete runs once the use case has set the flag, not directly from this method.
        viewModelScope.launch {
            rebootFlagUseCase(true)
            onComplete()
        }
    }
}
