/*
 * Always reports the OTT box type and hands its Huawei-device form to the user agent provider on
 * each successful subscription.
 */
package ru.telvolin.mtstv.dom

import io.reactivex.Single

import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.UserAgentProvider

class GetTvDeviceType(val userAgentProvider: UserAgentProvider) : GetDeviceType() {

    override val unsafeDeviceType: BoxDeviceType = BoxDeviceType.OTT
    override public fun buildUseCaseObservable(request: Void?): Single<BoxDeviceType> {
        return Single.just(unsafeDeviceType)
            .doOnSuccess {
                userAgentProvider.setDeviceType(it.toHuaweiDevice())
            }
    }
}
