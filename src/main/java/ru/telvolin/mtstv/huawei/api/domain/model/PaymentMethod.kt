/*
 * Models each way a product can be paid for as a sealed hierarchy, so a when over PaymentMethod
 * can cover every variant without an else branch. MtsPaymentMethod groups the variants that report
 * loyalty availability, and PaymentMethodWithPhone groups those that carry a phone number; Account
 * is both.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.billing_interface.Binding

sealed interface PaymentMethod {
    sealed interface MtsPaymentMethod : PaymentMethod {
        val isLoyaltyAvailable: Boolean
    }

    sealed interface PaymentMethodWithPhone {
        val phoneNumber: String
    }

    data class Account(
        val id: String,
        override val phoneNumber: String,
        override val isLoyaltyAvailable: Boolean
    ): MtsPaymentMethod, PaymentMethodWithPhone
    data class Card(
        val id: String,
        val binding: Binding,
    ) : MtsPaymentMethod {
        /**
         * This is read from the binding on every access, so it is not a stored field of the card.
         */
        override val isLoyaltyAvailable: Boolean
            get() = binding.isLoyaltyAvailable
    }
    data class VpsAccount(override val phoneNumber: String): PaymentMethod, PaymentMethodWithPhone
    data class NewCard(val cardPostfix: String? = null): PaymentMethod
    object InApp : PaymentMethod
    /** No method can pay for the product. */
    object NotAvailable : PaymentMethod
}
