package ru.telvolin.feature_purchases.utils

import androidx.annotation.DrawableRes
import atv.version.mts.R
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

/** The icon of a payment method: the phone account, a bound card, or adding a new card by QR; none when unavailable. */
@DrawableRes
fun getPaymentMethodIconResource(paymentMethod: PaymentMethod): Int = when (paymentMethod) {
    is PaymentMethod.Account, is PaymentMethod.VpsAccount -> R.drawable.feature_purchase_ic_payment_account
    is PaymentMethod.Card -> R.drawable.feature_purchase_ic_payment_card
    is PaymentMethod.NewCard -> R.drawable.feature_purchase_ic_payment_new_card
    else -> 0
}

val PaymentMethod.paymentMethodIconResource: Int
    @DrawableRes get() = getPaymentMethodIconResource(this)
