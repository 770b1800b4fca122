package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig

/** Payment routes of the current subscriber. */
abstract class GetSubscriberPaymentConfig : SingleUseCase<Unit?, PaymentConfig>()
