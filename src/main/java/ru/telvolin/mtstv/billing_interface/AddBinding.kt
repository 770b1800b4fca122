package ru.telvolin.mtstv.billing_interface

/**
 * A new bank card entered for a payment; the billing reads [Params] when the payment is made
 * (DoPayment.Params.card), so the binding itself holds no state.
 */
open class AddBinding {

    /** Card data as typed: [year] has two digits (27 for 2027). */
    data class Params(
        val cardNumber: String,
        val month: Int,
        val year: Int,
        val cvc: String,
        val mnemonic: String? = null,
    )
}
