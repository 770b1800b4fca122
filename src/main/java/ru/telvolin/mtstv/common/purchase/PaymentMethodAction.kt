/*
 * Action pairing a displayed name and subtitle with a PaymentMethod value.
 */
package ru.telvolin.mtstv.common.purchase

import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

internal data class PaymentMethodAction(
    override val name: String,
    override val subtitle: String,
    val paymentMethod: PaymentMethod
): PurchaseAction(name, subtitle)
