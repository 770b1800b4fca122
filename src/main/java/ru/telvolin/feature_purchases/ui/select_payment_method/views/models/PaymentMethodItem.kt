package ru.telvolin.feature_purchases.ui.select_payment_method.views.models

import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

/** A row of the payment-method list. */
data class PaymentMethodItem(
    val paymentMethod: PaymentMethod,
    val isSelected: Boolean,
) {
    /** Stable identity of the method for list diffs: the binding or account id, or the kind of method. */
    val id: String
        get() = when (paymentMethod) {
            is PaymentMethod.Account -> "account:${paymentMethod.id}"
            is PaymentMethod.Card -> "card:${paymentMethod.id}"
            is PaymentMethod.VpsAccount -> "vps:${paymentMethod.phoneNumber}"
            is PaymentMethod.NewCard -> "new_card"
            else -> paymentMethod.toString()
        }
}
