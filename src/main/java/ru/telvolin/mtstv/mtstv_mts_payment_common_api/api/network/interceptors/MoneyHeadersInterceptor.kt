/*
 * Adds identification headers to every outgoing request: a new random Request-Id, the requestor
 * name and version from the constructor, the type API, a JSON content type and the user agent.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

/**
 * MTS.PAYMENT
 * Интерсептор для добавления хедеров
 */
class MoneyHeadersInterceptor(
    private val userAgent: String,
    private val requestorName: String,
    private val requestorVersion: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // The UUID is generated on each call, so every request passing through gets its own id.
        requestBuilder.addHeader("Request-Id", UUID.randomUUID().toString())
        requestBuilder.addHeader("Requestor-Name", requestorName)
        requestBuilder.addHeader("Requestor-Type", "API")
        requestBuilder.addHeader("Requestor-Version", requestorVersion)
        // addHeader appends rather than replaces, so a Content-Type or User-Agent already on the
        // request stays next to these.
        requestBuilder.addHeader("Content-Type", "application/json; charset=UTF-8")
        requestBuilder.addHeader("User-Agent", userAgent)
        return chain.proceed(requestBuilder.build())
    }
}
