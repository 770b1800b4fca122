/*
 * Rewrites each outgoing OkHttp request so it carries exactly one user-agent header with the
 * configured value.
 */
package ru.telvolin.waterbasesdk.updater

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class UserAgentInterceptor(
    private val userAgent: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        with(chain as RealInterceptorChain) {
            return proceed(this.request().newBuilder().apply {
                // Removing first keeps an existing user-agent from remaining alongside the new
                // one.
                removeHeader("user-agent")
                addHeader("user-agent", userAgent)
            }.build())
        }
    }
}
