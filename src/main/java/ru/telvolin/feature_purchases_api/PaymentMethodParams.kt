/*
 * Converts a domain payment method into a parcelable set of type, id and binding id, so the choice
 * can be passed between Android components.
 */
package ru.telvolin.feature_purchases_api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

@Parcelize
data class PaymentMethodParams(
    val paymentMethodType: PaymentMethodType,
    val id: String?,
    val bindingId: String?,
) : Parcelable {
    companion object {
        /**
         * Returns null for any PaymentMethod subtype not matched here, so callers must handle a
         * missing result. Only card params carry a binding id, and VPS account params carry
         * neither id.
         */
        fun fromPaymentMethod(paymentMethod: PaymentMethod): PaymentMethodParams? = when (paymentMethod) {
            is PaymentMethod.Account -> PaymentMethodParams(
                paymentMethodType = PaymentMethodType.ACCOUNT,
                id = paymentMethod.id,
                bindingId = null
            )

            is PaymentMethod.VpsAccount -> PaymentMethodParams(
                paymentMethodType = PaymentMethodType.VPS_ACCOUNT,
                id = null,
                bindingId = null
            )

            // A new card has no stored binding yet, so there are no params for it
            is PaymentMethod.NewCard -> null

            is PaymentMethod.Card -> PaymentMethodParams(
                paymentMethodType = PaymentMethodType.CARD,
                id = paymentMethod.id,
                bindingId = paymentMethod.binding.eWalletBindingId
            )

            else -> null
        }
    }
}
