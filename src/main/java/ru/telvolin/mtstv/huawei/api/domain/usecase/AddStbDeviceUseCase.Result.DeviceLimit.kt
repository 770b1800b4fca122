package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.stb.StbDevice

/** Adds this set-top box to the account's devices. */
abstract class AddStbDeviceUseCase : SingleUseCase<Unit, AddStbDeviceUseCase.Result>() {

    sealed class Result {
        /** The box is added to the account. */
        object Success : Result()

        data class DeviceLimit(val devices: List<StbDevice>) : Result()
    }
}
