package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

/** Stops the prolongation of a subscription through the system it was paid with. */
abstract class CancelSubscriptionUseCase : SingleUseCase<SubscriptionForUi?, CancelSubscriptionUseCase.SubscriptionCancelStatus>() {

    sealed class SubscriptionCancelStatus {
        /** [isVps]: the autopay was removed at the payment system, which reaches the subscriptions late. */
        open class Cancelled(val isVps: Boolean? = null) : SubscriptionCancelStatus()

        object Canceled : Cancelled()

        /** The subscription was paid in a way the app can't cancel. */
        data class CannotCancel(val subscription: SubscriptionForUi?) : SubscriptionCancelStatus()
    }
}
