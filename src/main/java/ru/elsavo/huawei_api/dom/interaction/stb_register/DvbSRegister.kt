/*
 * Builds a DVB-S registration request from the device id, the box details of the register-info
 * provider and the SMS code and phone the caller passes. It sends the request and saves the
 * returned tokens and the phone in the local repos before completing. The chain is deferred, so
 * nothing is read or sent until something subscribes. The Completable carries no data, so callers
 * learn only success or the error.
 */
package ru.elsavo.huawei_api.dom.interaction.stb_register

import io.reactivex.Completable
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbSRegisterRequest
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.StbRegisterInfoProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceModel
import ru.telvolin.mtstv.huawei.api.data.entity.StbRegisterCodes
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbSRegisterUseCase
import ru.telvolin.mtstv.huawei.api.utils.Utils

/**
 * Registers this satellite (DVB-S) box to the subscriber with the SMS code sent to the phone; the
 * session the answer gives (access and refresh tokens) is stored, then the phone.
 */
class DvbSRegister(
    private val api: TvHouseNetworkClient,
    private val authLocalRepo: TvHouseAuthRepo,
    private val tokenLocalRepo: TvHouseTokenRepo,
    private val deviceIdProvider: DeviceIdProvider,
    private val stbRegisterInfoProvider: StbRegisterInfoProvider,
) : DvbSRegisterUseCase {

    /**
     * If the request fails, nothing is saved; if a save throws inside doOnSuccess, the Completable
     * ends with that error instead.
     */
    override fun invoke(codes: StbRegisterCodes): Completable =
        Completable.defer {
            // Read once, so the terminal id and the serial number always carry the same value.
            val deviceId = deviceIdProvider.deviceId
            // Each subscription builds and sends a new request.
            api.registerDvbS(
                DvbSRegisterRequest(
                    clientTerminalId = deviceId,
                    deviceName = Utils.getDeviceName(),
                    deviceModel = DeviceModel.ANDROID_STB.value,
                    confirmationCode = codes.smsCode,
                    serialNumber = deviceId,
                    drmId = stbRegisterInfoProvider.drmId,
                    mac = stbRegisterInfoProvider.mac,
                    liveClientId = stbRegisterInfoProvider.liveClientId,
                    stbModel = stbRegisterInfoProvider.stbModel,
                    vendor = stbRegisterInfoProvider.vendor,
                    msisdn = codes.phone,
                )
            ).doOnSuccess { response ->
                tokenLocalRepo.saveToken(response.accessToken)
                tokenLocalRepo.saveRefreshToken(response.refreshToken)
                authLocalRepo.savePhone(codes.phone)
            }.ignoreElement()
        }.applyIoToMainSchedulers()
}
