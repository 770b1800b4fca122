/*
 * Drives DVB-S box activation, from a phone number and SMS code through registration to adding the
 * box to the account, and reports each outcome through one-shot LiveEvents. authenticate runs
 * registration, and on success onRegisterSuccess adds the device. onAddDeviceResult then picks
 * liveNext or liveDeviceLimit. Zero-touch login is a separate path whose state goes to
 * onZeroTouchState. All failures end in postError.
 */
package ru.telvolin.mtstv.common.login.activation.dvb_s.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.analytics.feature.activationLost.ActivationLostAnalytics
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.data.entity.StbRegisterCodes
import ru.telvolin.mtstv.huawei.api.data.exceptions.TvHouseHttpException
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddStbDeviceUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbSRegisterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSmsCode
import ru.telvolin.mtstv.huawei.api.domain.usecase.ZeroTouchLoginUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ZeroTouchState
import ru.elsavo.common_api.AppException
import ru.elsavo.common_api.dom.SetRebootFlagUseCase

import timber.log.Timber

/**
 * Dependencies are public so the extension functions in this package can call them.
 */
class DvbsRegisterViewModel(
    val getCode: GetSmsCode,
    val registerDvbSRegister: DvbSRegisterUseCase,
    val zeroTouchLogin: ZeroTouchLoginUseCase,
    val api: HuaweiApi,
    val addStbDeviceUseCase: AddStbDeviceUseCase,
    val rebootFlagUseCase: SetRebootFlagUseCase,
    val activationLostAnalytics: ActivationLostAnalytics
) : RxViewModel() {

    /**
     * Fires after the device is added and api.start() has been called.
     */
    val liveNext = LiveEvent<Unit>()
    val liveBack = LiveEvent<Unit>()
    /**
     * Carries the mapped device list when adding the box hits the account's device limit.
     */
    val liveDeviceLimit = LiveEvent<DeviceLimitEntity>()
    /**
     * Fires only when zero-touch login returns LoggedIn, while NeedsLogin goes to the error
     * stream.
     */
    val liveZeroTouchEvent = LiveEvent<Unit>()

    /** Logs in without codes when the TV house already knows this box. */
    fun tryToLogInByZeroTouch() {
        zeroTouchLogin()
            .subscribe({ onZeroTouchState(it) }, { onZeroTouchError(it) })
            .disposeOnDestroy()
    }

    /** Registers the box with the SMS [code] sent to [phone]. */
    fun authenticate(phone: String, code: String) {
        // Success continues in onRegisterSuccess, and phone and code reach onRegisterError only
        // for its log line.
        registerDvbSRegister(StbRegisterCodes(code, "", phone))
            .subscribe({ onRegisterSuccess() }, { onRegisterError(it, phone, code) })
            .disposeOnDestroy()
    }

    /** A registered box is added to the account's devices next (liveNext or liveDeviceLimit follow). */
    internal fun onRegisterSuccess() {
        addStbDeviceUseCase()
            .subscribe({ onAddDeviceResult(it) }, { onAddDeviceError(it) })
            .disposeOnDestroy()
    }

    internal fun onRegisterError(e: Throwable, phone: String, code: String) {
        Timber.tag("DvbsRegisterViewModel").d("Registration with code $code for $phone failed")
        // Every registration failure, whatever its cause, is counted as activation lost at
        // SMS_REQUEST.
        activationLostAnalytics.setActivationLost(ActivationLostAnalytics.ActivationStep.SMS_REQUEST)
        postError(e)
    }

    /** Sets the reboot-after-activation flag, then runs [onComplete]. */
    fun reboot(onComplete: () -> Unit) {
        viewModelScope.launch {
            rebootFlagUseCase(true)
            // Runs only after rebootFlagUseCase(true) returns, and not at all if viewModelScope is
            // cancelled first.
            onComplete()
        }
    }

    // Logs the error and posts it to the UI as an AppException
    internal fun postError(e: Throwable) {
        Timber.tag("DvbsRegisterViewModel").e(e)
        // A TvHouseHttpException becomes AppException(errorCode), and an AppException passes
        // through as is. Any other throwable is wrapped with its localizedMessage.
        val error = when (e) {
            is TvHouseHttpException -> AppException(e.errorCode)
            is AppException -> e
            else -> AppException(e.localizedMessage)
        }
        liveErrorNotifier.postValue(error)
    }
}
