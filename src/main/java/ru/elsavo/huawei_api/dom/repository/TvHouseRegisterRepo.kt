/*
 * Declares the Rx calls for OTT self-registration, in two request forms that share one response
 * type, and for deleting or announcing STB devices.
 */
package ru.elsavo.huawei_api.dom.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttRequest
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttResponse
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttWebSSORequest
import ru.elsavo.huawei_api.data.api.entity.stb.StbLegacyNotifyRequest

/** Device registration at TV House: OTT self-registration (SMS code or WebSSO), STB devices. */
interface TvHouseRegisterRepo {
    fun selfOttRegister(request: RegistrationOttRequest): Single<RegistrationOttResponse>

    fun selfOttWebSSORegister(request: RegistrationOttWebSSORequest): Single<RegistrationOttResponse>

    /**
     * Completes with no data; the device is named by a numeric id.
     */
    fun deleteDevice(deviceId: Long): Completable

    fun notifyStbDeviceAdded(request: StbLegacyNotifyRequest): Completable
}
