package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentInfoModel
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentTool
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.ProcessDataModel

/** The payments backend. */
interface MtsPaymentRepository {
    suspend fun getBindings(userToken: String, subscriberId: String): List<PaymentTool>

    /** [deviceId] is the payment session id. */
    suspend fun getPaymentInfo(deviceId: String, userToken: String, subscriberId: String): PaymentInfoModel

    /** Pays the session [sessionId] with [paymentTool], [loyalty] kopeikas of it from cashback. */
    suspend fun paymentProcess(
        sessionId: String,
        userToken: String,
        subscriberId: String,
        paymentTool: PaymentTool,
        loyalty: Int?,
    ): ProcessDataModel
}
