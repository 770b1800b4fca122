/*
 * Pays a product in one pass. It opens a session for the product and pays that session through the
 * payments backend with the chosen tool, the WebSSO id token, the subscriber id and the params'
 * cashback share. It closes the session only if the response carries a result. A response without
 * a result is returned as is, and its session stays open.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.useCases

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentTool
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.ProcessDataModel
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.SessionProductParams
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.SessionInteractor
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.WebSSOIdProvider
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.MtsPaymentRepository

/** Pays a product: opens its session and pays it with the tool; the session is closed when done. */
class PaymentProcessUseCase(
    private val interactor: SessionInteractor,
    private val webSSOIdProvider: WebSSOIdProvider,
    private val paymentRepository: MtsPaymentRepository,
) {
    suspend fun process(params: SessionProductParams, paymentTool: PaymentTool): ProcessDataModel {
        val sessionId = interactor.createSession(params)
        val response = paymentRepository.paymentProcess(
            sessionId = sessionId,
            userToken = webSSOIdProvider.getIdToken(),
            subscriberId = webSSOIdProvider.getSubscriberId(),
            paymentTool = paymentTool,
            loyalty = params.loyalty,
        )
        // With a null result the session is left open; the next createSession closes it, because
        // opening a session closes any earlier one.
        if (response.result != null) interactor.deleteSession()
        return response
    }
}
