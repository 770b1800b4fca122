/*
 * Sets the user-agent header on each outgoing OkHttp request to a fixed string.
 */
package ru.telvolin.metricasdk.data.remote

import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(
    private val userAgent: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // The header is removed first because addHeader appends, which would otherwise leave two
        // values.
        request.removeHeader("user-agent")
        request.addHeader("user-agent", userAgent)

        return chain.proceed(request.build())
    }
}
