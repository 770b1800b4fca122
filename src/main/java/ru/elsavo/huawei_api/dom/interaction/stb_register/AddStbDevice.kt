package ru.elsavo.huawei_api.dom.interaction.stb_register

import io.reactivex.Single
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.stb.AddStbDeviceResponse
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddStbDeviceUseCase

/**
 * Adds this set-top box to the account's devices at TV House; when the account has no free place
 * the answer lists the devices it has.
 */
class AddStbDevice(private val api: TvHouseNetworkClient) : AddStbDeviceUseCase() {

    override fun buildUseCaseObservable(param: Unit): Single<Result> =
        api.addDevice().map { response ->
            when (response.result) {
                AddStbDeviceResponse.ResultEnum.OK -> Result.Success
                AddStbDeviceResponse.ResultEnum.DEVICE_LIMIT_EXCEEDED -> Result.DeviceLimit(response.currentDevices.orEmpty())
            }
        }
}
