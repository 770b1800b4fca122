/*
 * Holds the binding id, user id and msisdn strings for a payment.
 */
package ru.telvolin.music.payment.domain.models

import ru.telvolin.music.extensions.emptyString

data class PaymentData(
    val bindingId: String,
    val userId: String,
    val msisdn: String
) {
    companion object {
        /**
         * Shared placeholder whose three fields all come from emptyString(), used where no payment
         * data is present.
         */
        val EMPTY_PAYMENT_DATA = PaymentData(emptyString(), emptyString(), emptyString())
    }
}
