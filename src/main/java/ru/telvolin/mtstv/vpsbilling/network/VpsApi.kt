/*
 * Declares the payment service's endpoints as Retrofit POST calls. Each call sends its request
 * model as the body and returns an RxJava Single that emits one response or an error.
 */
package ru.telvolin.mtstv.vpsbilling.network

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ru.telvolin.mtstv.vpsbilling.network.models.BindingsResponse
import ru.telvolin.mtstv.vpsbilling.network.models.ConfirmOtpRequest
import ru.telvolin.mtstv.vpsbilling.network.models.ConfirmOtpResponse
import ru.telvolin.mtstv.vpsbilling.network.models.DoPaymentResponse
import ru.telvolin.mtstv.vpsbilling.network.models.DoPaymentWithBindingRequest
import ru.telvolin.mtstv.vpsbilling.network.models.GetBindingsRequest
import ru.telvolin.mtstv.vpsbilling.network.models.RemoveAutopayRequest
import ru.telvolin.mtstv.vpsbilling.network.models.RemoveAutopayResponse
import ru.telvolin.mtstv.vpsbilling.network.models.ResendOtpRequest
import ru.telvolin.mtstv.vpsbilling.network.models.ResendOtpResponse

/**
 * The paths have no leading slash, so Retrofit resolves them relative to the path of the
 * configured base URL.
 */
interface VpsApi {

    /**
     * This is the only endpoint that takes an explicit Authorization header. VpsAuthInterceptor
     * adds its stored token only when that header is absent, so the token passed here takes
     * precedence.
     */
    @POST("do_payment")
    fun doPaymentWithBinding(
        @Body request: DoPaymentWithBindingRequest,
        @Header("Authorization") paymentToken: String
    ): Single<DoPaymentResponse>

    @POST("confirm")
    fun confirmOtp(
        @Body request: ConfirmOtpRequest
    ): Single<ConfirmOtpResponse>

    @POST("resend_code")
    fun resendOtp(
        @Body request: ResendOtpRequest
    ): Single<ResendOtpResponse>

    @POST("get_bindings")
    fun getBindings(
        @Body request: GetBindingsRequest
    ): Single<BindingsResponse>

    @POST("remove_autopay")
    fun removeAutopay(
        @Body request: RemoveAutopayRequest
    ): Single<RemoveAutopayResponse>
}
