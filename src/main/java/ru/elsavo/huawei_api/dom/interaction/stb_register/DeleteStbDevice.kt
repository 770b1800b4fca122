/*
 * Deletes a set-top box device through the register repo after converting the string device id to
 * a Long.
 */
package ru.elsavo.huawei_api.dom.interaction.stb_register

import io.reactivex.Completable

import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteStbDeviceUseCase
import ru.elsavo.huawei_api.dom.repository.TvHouseRegisterRepo

class DeleteStbDevice(private val stbRepo: TvHouseRegisterRepo): DeleteStbDeviceUseCase() {

    override fun buildUseCaseObservable(deviceId: String?): Completable {
        // A null or non-numeric id, such as "abc", becomes 0, and that 0 is still passed to
        // deleteDevice.
        return stbRepo.deleteDevice(deviceId?.toLongOrNull() ?: 0)
    }

}
