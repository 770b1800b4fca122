package ru.elsavo.huawei_api.dom.interaction.payment

import ru.telvolin.mtstv.billing_interface.BindingsInfo
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/**
 * What GetPaymentInfo maps into payment methods: the product, and optionally its payment routes
 * and bindings when the caller already has them (else they are built from the product).
 */
data class PaymentMappingEntity(
    val product: PricedProductDom,
    val productPaymentConfig: PaymentConfig? = null,
    val bindingsInfo: BindingsInfo? = null,
)
