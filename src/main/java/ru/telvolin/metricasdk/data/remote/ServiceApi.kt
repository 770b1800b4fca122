/*
 * A Retrofit endpoint that posts the event maps as the request body, with the product, client, app
 * and SDK versions and the debug flag sent as query parameters.
 */
package ru.telvolin.metricasdk.data.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ServiceApi {

    /**
     * This keeps the generic body type free of wildcards so Retrofit accepts it.
     */
    @JvmSuppressWildcards
    @POST("km-api/api/message/json/v2")
    suspend fun sendEvents(
        @Body events: List<MutableMap<String, Any>>,
        @Query("productId") productId: String,
        @Query("clientId") clientId: String,
        @Query("appVersion") appVersion: String,
        @Query("sdkVersion") sdkVersion: String,
        @Query("debug") debug: Boolean,
    ): Response<ResponseBody>
}
