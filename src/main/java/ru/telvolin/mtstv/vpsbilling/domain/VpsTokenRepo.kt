package ru.telvolin.mtstv.vpsbilling.domain

import io.reactivex.Single
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentDetails

/** Tokens of the card payments backend, issued by the TV house. */
interface VpsTokenRepo {
    fun getAccessToken(): Single<String>

    /** A one-payment token for exactly these payment details. */
    fun getPaymentToken(paymentDetails: PaymentDetails): Single<String>
}
