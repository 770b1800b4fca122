package ru.elsavo.huawei_api.dom.interaction.entity

import ru.telvolin.mtstv.huawei.api.data.entity.Loyalty
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

/** The ways the subscriber can pay for one product ([paymentInfo]) and the cashback at hand. */
data class PaymentInfo(
    val paymentInfo: List<PaymentMethod>,
    val loyalty: Loyalty?,
)
