/*
 * Adds an Authorization header and the configured User-Agent to every outgoing request before
 * passing it down the chain. The Authorization value comes from the token provider, and the OkHttp
 * thread blocks until the provider returns it.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.network.interceptors

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers.TvhAccessTokenProvider

class TvhMoneyAdapterHeaderInterceptor(
    private val userAgent: String,
    private val tvhAccessTokenProvider: TvhAccessTokenProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return with(chain as RealInterceptorChain) {
            // addHeader appends rather than replaces, so any matching headers already on the
            // request are kept.
            request().newBuilder()
                .addHeader("Authorization", runBlocking(EmptyCoroutineContext) { tvhAccessTokenProvider.getAuthHeaderValue() })
                .addHeader("User-Agent", userAgent)
                .build()
                .let(::proceed)
        }
    }
}
