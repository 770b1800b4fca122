/*
 * Requests the subscriber and throws the response away, so the returned Single only signals
 * completion or the request's error.
 */
package ru.elsavo.huawei_api.dom.interaction.subscribers

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriberAfterPurchaseUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient

class UpdateSubscriberAfterPurchaseUseCaseImpl(private val api: HuaweiNetworkClient) :
    UpdateSubscriberAfterPurchaseUseCase() {

    override fun buildUseCaseObservable(param: Void?): Single<Any> {
        return api.getSubscriber()
            .map<Any> { }
    }
}
