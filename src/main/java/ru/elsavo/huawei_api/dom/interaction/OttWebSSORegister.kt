/*
 * Registers the device through a web SSO cookie or refresh token. It resolves the device type,
 * then the partner external id, and sends a registration request whose device model is mapped from
 * that type. On success it stores the returned credentials and the phone, and stores the
 * first-login marker only when a config flag is on. Each step runs in sequence inside one
 * Completable, so a failure at any stage stops the chain before anything is saved.
 */
package ru.elsavo.huawei_api.dom.interaction

import io.reactivex.Completable

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.data.partnerExternalId
import ru.telvolin.mtstv.huawei.api.domain.model.OttWebSSORegisterModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.OttWebSSORegisterUseCase
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttWebSSORequest
import ru.elsavo.huawei_api.dom.repository.TvHouseRegisterRepo
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider

class OttWebSSORegister(
    val registerRepo: TvHouseRegisterRepo,
    val authLocalRepo: TvHouseAuthRepo,
    val tokenLocalRepo: TvHouseTokenRepo,
    val deviceIdProvider: DeviceIdProvider,
    val devicePartner: DevicePartnerRepo,
    val getDeviceType: GetDeviceType,
    val getDeviceModelByBoxType: BoxDeviceTypeToDeviceModelMapper,
    val configParameterProvider: ConfigParameterProvider
) : OttWebSSORegisterUseCase() {

    override fun buildUseCaseObservable(model: OttWebSSORegisterModel?): Completable {
        // getDeviceType must emit before the partner id is requested, and the type it gives picks
        // the device model sent in the request.
        return getDeviceType()
            .flatMapCompletable { type ->
                devicePartner.partnerExternalId
                    .flatMap {
                        // The refresh token (QR sign-in) is sent only when the model has one.
                        registerRepo.selfOttWebSSORegister(
                            RegistrationOttWebSSORequest(
                                webssoCookie = model?.webSSOTokenId,
                                webssoRefreshToken = model?.webSSORefreshTokenId,
                                clientTerminalId = (deviceIdProvider as TvDeviceIdProvider).deviceId,
                                deviceName = Utils.getDeviceName(),
                                deviceModel = getDeviceModelByBoxType(type),
                                deviceExternalId = it.id,
                            )
                        )
                    }.map {
                        // The writes happen inside map, so the stored values exist before the
                        // Completable completes, and ignoreElement drops the Unit that map
                        // returns.
                        tokenLocalRepo.saveUsername(it.login)
                        tokenLocalRepo.saveToken(it.accessToken)
                        tokenLocalRepo.saveRefreshToken(it.refreshToken)
                        tokenLocalRepo.savePassword(it.password)
                        authLocalRepo.clearConfirmationCode()
                        // A null model stores an empty string as the phone.
                        authLocalRepo.savePhone(model?.phone ?: "")
                        // firstLogin is kept only when the start-profile-choice flag is on, and
                        // the cast throws unless configParameterProvider is a
                        // ConfigParameterProviderImpl.
                        if ((configParameterProvider as ConfigParameterProviderImpl).isAuthStartProfileChoose()) {
                            authLocalRepo.saveFirstLogin(it.firstLogin)
                        }
                    }.compose(applySchedulersIoToMainForSingle())
                    .ignoreElement()
            }
    }
}
