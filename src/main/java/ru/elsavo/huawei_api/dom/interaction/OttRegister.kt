/*
 * Registers the device for OTT with a phone number and confirmation code. It first resolves the
 * partner external id, then sends a registration request built from the model and the device data.
 * On success it stores the returned credentials and the phone locally. The result is a
 * Completable, so callers learn only whether registration finished or failed.
 */
package ru.elsavo.huawei_api.dom.interaction

import io.reactivex.Completable

import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.data.partnerExternalId
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceModel
import ru.telvolin.mtstv.huawei.api.domain.model.OttRegisterModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.OttRegisterUseCase
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttRequest
import ru.elsavo.huawei_api.dom.repository.TvHouseRegisterRepo
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider

class OttRegister(
    val registerRepo: TvHouseRegisterRepo,
    val authLocalRepo: TvHouseAuthRepo,
    val tokenLocalRepo: TvHouseTokenRepo,
    val deviceIdProvider: DeviceIdProvider,
    val devicePartner: DevicePartnerRepo
) : OttRegisterUseCase() {

    override fun buildUseCaseObservable(model: OttRegisterModel?): Completable {
        return devicePartner.partnerExternalId.flatMap {
            // A null model sends an empty login and a null confirmation code. The cast throws
            // unless deviceIdProvider is a TvDeviceIdProvider, and the device model is always
            // ANDROID_TV.
            registerRepo.selfOttRegister(
                RegistrationOttRequest(
                    login = model?.phone ?: "",
                    confirmationCode = model?.code,
                    clientTerminalId = (deviceIdProvider as TvDeviceIdProvider).deviceId,
                    deviceName = Utils.getDeviceName(),
                    deviceModel = DeviceModel.ANDROID_TV,
                    deviceExternalId = it.id,
                )
            )
        }.compose(applySchedulersIoToMainForSingle())
            .doOnSuccess { response ->
                tokenLocalRepo.saveUsername(response.login)
                tokenLocalRepo.saveToken(response.accessToken)
                tokenLocalRepo.saveRefreshToken(response.refreshToken)
                tokenLocalRepo.savePassword(response.password)
                // These writes run only on success, so on an error nothing is stored and the error
                // reaches the Completable.
                authLocalRepo.clearConfirmationCode()
                authLocalRepo.savePhone(model?.phone ?: "")
            }.ignoreElement()
    }
}
