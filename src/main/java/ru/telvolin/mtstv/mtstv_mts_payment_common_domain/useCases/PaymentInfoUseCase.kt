/*
 * Answers the payment info for a product by first opening a payment session for it, then asking
 * the payments backend with that session id, the WebSSO id token and the subscriber id. Each call
 * opens a new session, which closes any earlier one.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.useCases

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentInfoModel
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.SessionProductParams
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.SessionInteractor
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.WebSSOIdProvider
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.MtsPaymentRepository

/** Opens a payment session for the product and answers the tools and cashback that may pay it. */
class PaymentInfoUseCase(
    private val sessionInteractor: SessionInteractor,
    private val webSSOIdProvider: WebSSOIdProvider,
    private val paymentRepository: MtsPaymentRepository,
) {
    suspend fun getPaymentInfo(params: SessionProductParams): PaymentInfoModel {
        val sessionId = sessionInteractor.createSession(params)
        // getIdToken must run before getSubscriberId, because the subscriber id is read from the
        // cached token; Kotlin evaluates arguments left to right, so this order holds.
        return paymentRepository.getPaymentInfo(sessionId, webSSOIdProvider.getIdToken(), webSSOIdProvider.getSubscriberId())
    }
}
