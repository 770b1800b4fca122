/*
 * Sends a push token as a Completable, using param if given, otherwise the token from
 * DeviceTokenProvider.
 */
package ru.elsavo.huawei_api.dom.interaction.push

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.domain.DeviceTokenProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.push.SendDeviceTokenUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.PushTokenRequest

class SendDeviceToken(
    val client: HuaweiNetworkClient,
    val deviceTokenProvider: DeviceTokenProvider
) : SendDeviceTokenUseCase() {

    override fun buildUseCaseObservable(param: String?): Completable {
        // Only completion or error reaches the caller; toCompletable discards the server response.
        return if (param != null)
            client.sendPushToken(PushTokenRequest(token = param)).toCompletable()
        else
            deviceTokenProvider.getDeviceToken().flatMap {
                client.sendPushToken(PushTokenRequest(token = it))
            }.toCompletable()
    }
}
