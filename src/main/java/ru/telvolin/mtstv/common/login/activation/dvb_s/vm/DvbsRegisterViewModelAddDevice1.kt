package ru.telvolin.mtstv.common.login.activation.dvb_s.vm

import ru.telvolin.mtstv.huawei.api.data.mapper.StbDeviceLimitMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddStbDeviceUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ZeroTouchState
import ru.elsavo.common_api.AppException

import timber.log.Timber

// Handles the result of adding the STB device
internal fun DvbsRegisterViewModel.onAddDeviceResult(result: AddStbDeviceUseCase.Result) {
    // Only Success and DeviceLimit are handled; any other result is dropped.
    if (result is AddStbDeviceUseCase.Result.Success) {
        api.start()
        liveNext.postValue(Unit)
    } else if (result is AddStbDeviceUseCase.Result.DeviceLimit) {
        liveDeviceLimit.postValue(StbDeviceLimitMapper.fromNetwork(result.devices))
    }
}

/**
 * Errors here are logged and posted to the UI, like onZeroTouchError.
 */
internal fun DvbsRegisterViewModel.onAddDeviceError(throwable: Throwable) {
    Timber.tag("DvbsRegisterViewModel").e(throwable)
    postError(throwable)
}

// Handles the zero touch login state
internal fun DvbsRegisterViewModel.onZeroTouchState(state: ZeroTouchState) {
    if (state == ZeroTouchState.LoggedIn) {
        Timber.tag("DvbsRegisterViewModel").d("LoggedIn")
        api.start()
        liveZeroTouchEvent.postValue(Unit)
    } else if (state == ZeroTouchState.NeedsLogin) {
        Timber.tag("DvbsRegisterViewModel").d("NeedsLogin")
        // NeedsLogin is shown as an error with this fixed key; other states are ignored.
        postError(AppException("zeroTouch_NeedsLogin"))
    }
}

internal fun DvbsRegisterViewModel.onZeroTouchError(throwable: Throwable) {
    postError(throwable)
}
