/*
 * Registers a cable box with the backend and keeps the credentials it hands back. A request is
 * assembled from the device id, the box details from StbRegisterInfoProvider and the phone and
 * account number held in TvHouseAuthRepo. It is sent through TvHouseDvbAuthRepo, and the answer's
 * login, access token and password are written to TvHouseTokenRepo before onSuccess runs.
 */
package ru.elsavo.huawei_api.dom.interaction.dvb_register

import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.StbRegisterInfoProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbRegisterUseCase
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.dom.repository.TvHouseDvbAuthRepo
import io.reactivex.Single
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbCRegisterRequest
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceModel
import ru.telvolin.mtstv.huawei.api.utils.Utils

/**
 * Implements DvbRegisterUseCase on BaseUseCase: registers this cable (DVB-C) box to the account
 * number and phone the DVB login stored, and keeps the credentials the answer gives.
 */
class DvbRegisterUseCaseImpl(
    private val dvbRegisterRepo: TvHouseDvbAuthRepo,
    private val authLocalRepo: TvHouseAuthRepo,
    private val tokenLocalRepo: TvHouseTokenRepo,
    private val deviceIdProvider: DeviceIdProvider,
    private val stbRegisterInfoProvider: StbRegisterInfoProvider,
) : BaseUseCase(), DvbRegisterUseCase {

    override fun register(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // defer postpones reading the providers and stored values until subscription, so an
        // exception thrown while building the request reaches onError instead of escaping
        // register.
        Single.defer {
            // The device id is read once, so clientTerminalId and serialNumber carry the same
            // value.
            val deviceId = deviceIdProvider.deviceId
            dvbRegisterRepo.register(
                DvbCRegisterRequest(
                    clientTerminalId = deviceId,
                    deviceName = Utils.getDeviceName(),
                    deviceModel = DeviceModel.ANDROID_STB.value,
                    serialNumber = deviceId,
                    drmId = stbRegisterInfoProvider.drmId,
                    mac = stbRegisterInfoProvider.mac,
                    liveClientId = stbRegisterInfoProvider.liveClientId,
                    stbModel = stbRegisterInfoProvider.stbModel,
                    vendor = stbRegisterInfoProvider.vendor,
                    msisdn = authLocalRepo.getPhone(),
                    accountNumber = authLocalRepo.getAccountNumber(),
                )
            )
        }.doOnSuccess { response ->
            tokenLocalRepo.saveUsername(response.login)
            // The three saves run in order; if one throws, the chain fails to onError while the
            // earlier saves stay written.
            tokenLocalRepo.saveToken(response.accessToken)
            tokenLocalRepo.savePassword(response.password)
        }.ignoreElement()
            .compose(applySchedulersIoToMainForCompletable())
            .subscribe({ onSuccess() }, { onError(it) })
    }
}
