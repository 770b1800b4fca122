package ru.telvolin.mtstv.data.headers

import okhttp3.Interceptor
import okhttp3.Response
import ru.telvolin.mtstv.core.networking.api.clients.providers.HeadersProvider

/**
 * Adds every header of [headersProvider] to each request; a header the request already has is
 * replaced.
 */
class HeadersInterceptor(
    private val headersProvider: HeadersProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headersProvider.provide().forEach { (key, value) ->
            if (key != null && value != null) builder.header(key.toString(), value.toString())
        }
        return chain.proceed(builder.build())
    }
}
