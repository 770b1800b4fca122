/*
 * Retrofit endpoints of the money adapter: open and delete a payment session, fetch the WebSSO id
 * token, and create a seamless transition link. Every call suspends. The calls that return a body
 * type directly throw on a non-2xx reply.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.requests.CreateSeamlessTransitionRequest
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.requests.CreateSessionRequest
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.responses.CreateSessionResponse
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.responses.SeamlessTransitionResponse
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.responses.WebssoTokenResponse

/** The TV house money adapter. */
interface TvhMoneyAdapterApi {
    @POST("/api/v1/sessions")
    suspend fun createSession(@Body body: CreateSessionRequest): CreateSessionResponse

    /**
     * This call returns the raw Response, so a failed delete does not throw; the caller has to
     * check isSuccessful itself.
     */
    @DELETE("/api/v1/sessions/{sessionId}")
    suspend fun deleteSession(@Path("sessionId") sessionId: String): Response<Unit>

    @GET("/api/v1/websso/token")
    suspend fun getWebssoIdToken(): WebssoTokenResponse

    @POST("/api/v1/seamless-transition")
    suspend fun createSeamlessTransition(@Body body: CreateSeamlessTransitionRequest): SeamlessTransitionResponse
}
