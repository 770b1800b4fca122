/*
 * Makes a payment in two steps. It first obtains a payment token for the product, program, price,
 * terminal and promo code, then sends a payment-with-binding request for the subscriber's msisdn.
 * That request carries the token as a Bearer header, and its error-checked response is mapped to a
 * PaymentToConfirm. Both Rx steps are awaited inside the coroutine, so each error surfaces as a
 * thrown exception.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.billing_interface.DoPayment
import ru.telvolin.mtstv.vpsbilling.domain.VpsRepo
import ru.telvolin.mtstv.vpsbilling.domain.VpsTokenRepo
import ru.telvolin.mtstv.vpsbilling.network.VpsNetworkRepo
import ru.telvolin.mtstv.vpsbilling.network.models.DoPaymentWithBindingRequest
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentDetails
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentToConfirm

class VpsDoPayment(val vpsRepo: VpsRepo, val tokenRepo: VpsTokenRepo) : DoPayment(){
    override suspend fun run(params: DoPayment.Params?): PaymentToConfirm {
        // Throws NullPointerException for null params and smart-casts them to non-null below; a
        // null clientTerminalId throws the same way.
        params!!
        return tokenRepo.getPaymentToken(
            PaymentDetails(
                params.productId,
                params.programId,
                params.price,
                params.clientTerminalId!!,
                // a blank promo code is sent as null
                params.promoCode?.takeIf { it.isNotBlank() }
            )
        ).await().let {
            val networkRepo = vpsRepo as VpsNetworkRepo
            // The token from the first step becomes the authorization header, for example "Bearer
            // abc" for token abc.
            VpsNetworkRepo.checkForErrors(
                networkRepo.api.doPaymentWithBinding(
                    DoPaymentWithBindingRequest(networkRepo.msisdnProvider.provide(), "", params.sendCheck),
                    "Bearer $it"
                )
            ).map { response -> response.toPaymentToConfirm() }.await()
        }

    }
}
