package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.entity.stb.StbDevice

class AddStbDeviceUseCase {

    sealed class Result {
        /**
         * This is the only Result subtype, so a when over Result needs just this branch.
         */
        data class DeviceLimit(val devices: List<StbDevice>) : Result()
    }
}
