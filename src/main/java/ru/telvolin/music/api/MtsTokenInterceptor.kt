/*
 * Interceptor that blocks to get the current token and adds it as a Bearer Authorization header to
 * each request.
 */
package ru.telvolin.music.api

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider

class MtsTokenInterceptor(
    private val mtsTokenProvider: MtsTokenProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val mtsToken = mtsTokenProvider.getMtsToken().blockingGet()
        // An empty token fails the request with IOException before anything is sent.
        if (mtsToken.isEmpty()) throw IOException("we don't have a valid token")
        val request = chain.request().newBuilder()
        request.header("Authorization", "Bearer $mtsToken")
        return chain.proceed(request.build())
    }
}
