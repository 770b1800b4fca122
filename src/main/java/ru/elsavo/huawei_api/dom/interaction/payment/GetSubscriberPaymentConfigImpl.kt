package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl

/**
 * Payment routes of the current subscriber, read again from the platform on each call (after the
 * profile is chosen and on every purchase screen); GetPaymentConfig then reads the stored copy.
 */
class GetSubscriberPaymentConfigImpl(
    private val subscriptionsRepo: HuaweiSubscriptionsRepoImpl,
) : GetSubscriberPaymentConfig() {

    override fun buildUseCaseObservable(param: Unit?): Single<PaymentConfig> =
        subscriptionsRepo.getSubscriberPaymentConfig()
}
