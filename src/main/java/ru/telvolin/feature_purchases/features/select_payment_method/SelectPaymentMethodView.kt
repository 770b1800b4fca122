/*
 * Declares the only event this screen emits: a payment method was picked.
 */
package ru.telvolin.feature_purchases.features.select_payment_method

import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

interface SelectPaymentMethodView {

    sealed class Event {
        class OnPaymentMethodSelected(val paymentMethod: PaymentMethod) : Event()
    }
}
