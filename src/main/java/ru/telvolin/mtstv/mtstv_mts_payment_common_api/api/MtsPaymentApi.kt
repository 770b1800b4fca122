/*
 * Declares three Retrofit POST endpoints as suspend functions. Only getBindings sends no
 * Session-Id header; getInfo and paymentProcess require one. getInfo reuses the bindings request
 * type as its body. paymentProcess returns a domain model directly, not an API response class.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests.GetEWalletBindingsRequest
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests.ProcessRequest
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.responses.GetEWalletBindingsResponse
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.responses.PaymentInfoResponse
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.ProcessDataModel

interface MtsPaymentApi {

    @POST("/api/public/v1/service/ewallet/bindings")
    suspend fun getBindings(
        @Body requestBody: GetEWalletBindingsRequest,
    ) : GetEWalletBindingsResponse

    @POST("/api/public/v1/payment/info")
    suspend fun getInfo(
        @Header("Session-Id") sessionId: String,
        @Body requestBody: GetEWalletBindingsRequest,
    ) : PaymentInfoResponse

    @POST("/api/public/v1/payment/process")
    suspend fun paymentProcess(
        @Header("Session-Id") sessionId: String,
        @Body requestBody: ProcessRequest,
    ) : ProcessDataModel
}
