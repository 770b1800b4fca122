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

/** The same icon read as a property; its getter is named apart from the function on the JVM. */
val PaymentMethod.paymentMethodIconResource: Int
    @JvmName("paymentMethodIconResource") @DrawableRes get() = getPaymentMethodIconResource(this)
