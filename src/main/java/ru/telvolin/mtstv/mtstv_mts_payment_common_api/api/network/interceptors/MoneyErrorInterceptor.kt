/*
 * Reads each response body into a string and throws for HTTP statuses from 400 to 599. For any
 * other status, it returns the response with a new body rebuilt from that string and its original
 * content type.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.interceptors

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.exceptions.MoneyException

/**
 * MTS.PAYMENT
 * Интерсептор для преобразования ошибок
 */
class MoneyErrorInterceptor : Interceptor {
    private val gson: Gson by lazy {
        GsonBuilder().setLenient().create()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val response = chain.proceed(requestBuilder.build())
        val type = response.body?.contentType()
        // The body can be read only once, so the text is kept here and reused both for the error
        // and for the rebuilt body.
        val content = response.body?.string()//ResponseBody should used once only if another place also want body content, content should parse outside
        if (response.code in 400..599) {
            // A body that Gson parses as a MoneyException is thrown. If parsing fails or gives
            // null, a RuntimeException carrying the code and the raw text is thrown instead.
            throw runCatching {
                gson.fromJson(content, MoneyException::class.java)
            }.getOrNull() ?: RuntimeException("MTS.PAYMENT ERROR: code:${response.code} response: $content")
        }
        return response.newBuilder().body(content?.toResponseBody(type)).build()
    }
}
