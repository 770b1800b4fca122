package ru.telvolin.mtstv.billing_interface

import ru.elsavo.common_api.dom.CompletableUseCase

/** Confirms a started payment with the one-time code the user received. */
abstract class ConfirmPayment : CompletableUseCase<ConfirmPayment.Params?>() {
    data class Params(val paymentId: String, val code: String)
}
