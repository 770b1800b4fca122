package ru.telvolin.mtstv.billing_interface

import ru.elsavo.common_api.dom.CompletableUseCase

/** Asks the billing to send the one-time code of a payment again. */
abstract class ResendConfirmationCode : CompletableUseCase<ResendConfirmationCode.Params?>() {
    data class Params(val paymentId: String)
}
