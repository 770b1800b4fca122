/*
 * Adapts TvHouseRegisterRepo onto TvHouseNetworkClient: every method forwards its argument
 * unchanged and returns the client's Rx type as it is, with no state or extra steps.
 */
package ru.elsavo.huawei_api.data.repo

import io.reactivex.Completable
import io.reactivex.Single
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttRequest
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttResponse
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttWebSSORequest
import ru.elsavo.huawei_api.data.api.entity.stb.StbLegacyNotifyRequest
import ru.elsavo.huawei_api.dom.repository.TvHouseRegisterRepo

class RealTvHouseRegisterRepo(private val api: TvHouseNetworkClient) : TvHouseRegisterRepo {

    override fun selfOttRegister(request: RegistrationOttRequest): Single<RegistrationOttResponse> =
        api.ottRegister(request)

    override fun selfOttWebSSORegister(request: RegistrationOttWebSSORequest): Single<RegistrationOttResponse> =
        api.ottWebSSORegister(request)

    override fun deleteDevice(deviceId: Long): Completable = api.deleteDevice(deviceId)

    /**
     * The repository method is named notifyStbDeviceAdded, but the client call is legacyNotify;
     * the request's accountNumber is optional.
     */
    override fun notifyStbDeviceAdded(request: StbLegacyNotifyRequest): Completable = api.legacyNotify(request)
}
