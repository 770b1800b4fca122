/*
 * Adds an Authorization header with the Token scheme and the configured token to every request
 * passing through this OkHttp interceptor.
 */
package ru.telvolin.waterbasesdk.updater

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class AuthInterceptor(
    private val token: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        with(chain as RealInterceptorChain) {
            return proceed(this.request().newBuilder().apply {
                addHeader("Authorization", "Token $token")
            }.build())
        }
    }
}
