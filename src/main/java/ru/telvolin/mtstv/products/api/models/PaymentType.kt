/*
 * Pairs a payment system with a payment source as one value compared by both.
 */
package ru.telvolin.mtstv.products.api.models

import ru.telvolin.mtstv.products.api.models.enums.PaymentSource
import ru.telvolin.mtstv.products.api.models.enums.PaymentSystem

data class PaymentType(
    val system: PaymentSystem,
    val source: PaymentSource,
)
