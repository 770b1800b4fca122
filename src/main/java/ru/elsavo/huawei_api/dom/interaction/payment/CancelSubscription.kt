/*
 * Cancels a subscription's renewal and reports the outcome as a SubscriptionCancelStatus. A
 * cancelable subscription, or one paid through FORIS, AMETIST, FORIS_ONLINE or MTS_MONEY, has its
 * prolongation stopped through the repository by subscriptionId. A VPS subscription has its
 * autopay removed by paymentId. NONE, in-app or missing payment systems give CannotCancel without
 * any call.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription.PaymentSystem
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.CancelSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.CancelSubscriptionUseCase.SubscriptionCancelStatus
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsRemoveAutopay
import ru.elsavo.huawei_api.data.repo.TvhSubscriptionsRepo

class CancelSubscription(
    val tvhSubscriptionsRepo: TvhSubscriptionsRepo,
    val vRemoveAutopay: VpsRemoveAutopay
) : CancelSubscriptionUseCase() {

    /**
     * A null subscription throws at the !! before any Single is built.
     */
    override fun buildUseCaseObservable(cast: SubscriptionForUi?): Single<SubscriptionCancelStatus> = with(cast!!) {
        if (cast.cancelable) {
            tvhSubscriptionsRepo.stopSubscriptionProlongation(subscriptionId).toSingle { SubscriptionCancelStatus.Canceled }
        } else {
            when (paymentSystem) {
                // Emits Cancelled with isVps = true, a different status from the Canceled that the
                // repository path emits.
                PaymentSystem.VPS -> vRemoveAutopay(paymentId).toSingle { SubscriptionCancelStatus.Cancelled(isVps = true) }
                PaymentSystem.NONE,
                PaymentSystem.IN_APP_APPLE,
                PaymentSystem.IN_APP_GOOGLE,
                null -> Single.just(SubscriptionCancelStatus.CannotCancel(cast))
                PaymentSystem.FORIS,
                PaymentSystem.AMETIST,
                PaymentSystem.FORIS_ONLINE,
                PaymentSystem.MTS_MONEY -> tvhSubscriptionsRepo.stopSubscriptionProlongation(subscriptionId).toSingle { SubscriptionCancelStatus.Canceled }
            }
        }
    }
}
