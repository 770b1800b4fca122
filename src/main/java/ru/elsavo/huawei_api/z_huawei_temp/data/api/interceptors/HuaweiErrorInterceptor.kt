/*
 * Runs each request through OkHttp, reads the whole response body once, and passes status 200
 * bodies to HuaweiErrorParser, while 4xx and 5xx statuses become a thrown HuaweiException through
 * the same parser. The request body is copied to text only as error context for the parser. Any
 * throw inside the call is logged with the request URL and then rethrown, so a parser error
 * reaches the caller as the call's failure.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors

import com.google.gson.Gson
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException
import ru.elsavo.common_api.network.SafeInterceptor
import timber.log.Timber

internal class HuaweiErrorInterceptor(
    private val gson: Gson
) : SafeInterceptor {

    /**
     * Built on first use, so the parser and its injected dependencies are not created until a
     * response arrives.
     */
    private val errorParser: HuaweiErrorParser by lazy {
        HuaweiErrorParser(gson)
    }

    override fun safeIntercept(chain: Interceptor.Chain): Response {
        return runCatching {
            val greencall = chain.request().newBuilder().build()
            val response = chain.proceed(greencall)
            val code: Int = response.code
            val responseBody = response.body
            val contentType = responseBody?.contentType()
            // string() consumes the body, so the response returned below must carry a new body
            // built from this text.
            val body = responseBody?.string()
            val url = chain.request().url
            val jsonBody = chain.request().body
            val buffer = Buffer()
            val postBody = try {
                jsonBody?.writeTo(buffer)
                buffer.readUtf8()
            } catch (e: IOException) {
                "cannot convert JsonBody To String"
            }
            val message = response.message
            // Only exactly 200 is parsed; other codes such as 204 or 3xx match no branch, and the
            // response passes on with only its body rebuilt.
            when (code) {
                200 -> {
                    errorParser.parseSuccessfulError("$url: $postBody", body)
                }
                in 400..499 -> {
                    // processNetworkException always throws, so for 4xx and 5xx the rebuilt
                    // response below is never reached.
                    errorParser.processNetworkException(
                        HuaweiException(
                            code = "\ncode: $code",
                            description = "\nmessage: $message " +
                                    "\nstacktrace: $body"
                        )
                    )
                }
                in 500..599 -> {
                    errorParser.processNetworkException(
                        HuaweiException(
                            code = "\ncode: $code",
                            description = "\nmessage: $message " +
                                    "\nstacktrace: $body"
                        )
                    )
                }
            }
            response.newBuilder()
                .body(
                    body?.toResponseBody(contentType)
                )
                .build()
        }
            .onFailure {
                Timber.e("Exception ${it::class.java.name} happened with url:${chain.request().url}")
            }
            .getOrThrow()
    }
}
