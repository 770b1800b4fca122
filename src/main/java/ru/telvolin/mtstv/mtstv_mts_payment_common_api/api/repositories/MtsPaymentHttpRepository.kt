/*
 * Implements MtsPaymentRepository on top of MtsPaymentApi. Each method wraps the user token and
 * subscriber id into a request model, calls one endpoint and returns or maps its reply.
 * getBindings and getPaymentInfo both send a GetEWalletBindingsRequest. The first returns only the
 * payment tools, while the second also passes the device id and copies tools, methods, loyalty and
 * payer data into a PaymentInfoModel. paymentProcess sends a ProcessRequest for a session. The
 * only state held is the api.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.repositories

import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.MtsPaymentApi
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests.GetEWalletBindingsRequest
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests.LoyaltyProcess
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests.ProcessRequest
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentTool
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.ProcessDataModel
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentInfoModel
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.MtsPaymentRepository

/**
 * MTS.PAYMENT
 * Репозиторий для обращения к бекенду
 */
class MtsPaymentHttpRepository(
    private val api: MtsPaymentApi
) : MtsPaymentRepository {
    /**
     * Список методов оплат
     * @param userToken - токен юзера
     * @param subscriberId - id пользователя
     */
    override suspend fun getBindings(
        userToken: String,
        subscriberId: String,
    ) = api.getBindings(
        GetEWalletBindingsRequest(
            token = userToken,
            subscriberId = subscriberId,
        )
    ).paymentTools

    /**
     * Список методов оплаты (с лояльностью)
     * @param deviceId - идентификатор устройства
     * @param userToken - токен пользователя
     * @param subscriberId - id пользователя
     */
    override suspend fun getPaymentInfo(
        deviceId: String,
        userToken: String,
        subscriberId: String
    ) = api.getInfo(
        deviceId,
        GetEWalletBindingsRequest(
            token = userToken,
            subscriberId = subscriberId,
        )
    ).run {
        // Fields are copied one by one from the response inside run, so a field added to the
        // response reaches callers only if it is also added here.
        PaymentInfoModel(
            paymentTools = paymentTools,
            paymentMethods = paymentMethods,
            loyalty = loyalty,
            payerData = payerData
        )
    }

    /**
     * Sends the chosen tool for the given session. An empty tool id is sent as null, and a null
     * loyalty gives a null loyalty field. Any other amount is wrapped, so 150 becomes
     * LoyaltyProcess(150).
     */
    override suspend fun paymentProcess(
        sessionId: String,
        userToken: String,
        subscriberId: String,
        paymentTool: PaymentTool,
        loyalty: Int?,
    ): ProcessDataModel = api.paymentProcess(
        sessionId,
        ProcessRequest(
            token = userToken,
            subscriberId = subscriberId,
            paymentToolId = paymentTool.id.takeIf { it.isNotEmpty() },
            card = paymentTool.card,
            loyalty = loyalty?.let { LoyaltyProcess(it) },
        )
    )
}
