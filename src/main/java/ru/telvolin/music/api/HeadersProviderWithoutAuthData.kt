/*
 * OkHttp interceptor that copies the inherited base headers onto every request without adding any
 * Authorization header.
 */
package ru.telvolin.music.api

import android.annotation.SuppressLint
import android.content.Context

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

import ru.telvolin.music.config.AppConfig

class HeadersProviderWithoutAuthData(context: Context, appConfig: AppConfig, uuid: String) :
    BaseHeaderProvider(
        context, appConfig, uuid
    ), Interceptor {
    @SuppressLint("VisibleForTests")
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        val builder = request.newBuilder()
        // builder.header replaces any existing value with the same name rather than adding a
        // second one.
        for (header in headers) {
            builder.header(header.name, header.value)
        }
        return realChain.proceed(builder.build())
    }
}
