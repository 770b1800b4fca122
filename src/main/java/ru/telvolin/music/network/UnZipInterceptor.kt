/*
 * Replaces each response body with decoded text held in memory. The interceptor reads the whole
 * body, inflating it through GzipSource when Content-Encoding is gzip. It decodes the bytes with
 * the charset named in Content-Type, UTF-8 by default, and returns a copy of the response that
 * keeps the original headers and media type.
 */
package ru.telvolin.music.network

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain
import okio.GzipSource
import okio.buffer
import ru.telvolin.music.extensions.emptyString
import java.nio.charset.Charset

class UnZipInterceptor : Interceptor {
    /**
     * Splits on spaces, so "application/json; charset=utf-8" yields "utf-8".
     * "text/html;charset=utf-8" has no token starting with charset= and falls back to "UTF-8".
     */
    private fun getContentTypeEncoding(contentType: String?): String {
        contentType?.let {
            return it.split(" ")
                .find { s: String -> s.startsWith("charset=") }
                ?.removePrefix("charset=")
                ?.removeSuffix(";") ?: "UTF-8"
        }
        return "UTF-8"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException for any other Interceptor.Chain implementation.
        val initialResponse = (chain as RealInterceptorChain).proceed(chain.request())

        val initialResponseBody: ResponseBody = initialResponse.body ?: return initialResponse

        val headers: Headers = initialResponse.headers.newBuilder().build()

        val originalBodySource = initialResponseBody.source()

        val source = if ("gzip".equals(
                initialResponse.header("content-encoding", null),
                ignoreCase = true
            )
        ) {
            GzipSource(originalBodySource)
        } else {
            originalBodySource
        }

        // Reads the entire body into memory before the new body is built.
        val byteString = source.buffer().readByteString()
        val contentType: String? =
            initialResponse.header("content-type", emptyString())
        // Charset.forName throws for an unknown or malformed charset name.
        val charset = Charset.forName(getContentTypeEncoding(contentType))
        val resultString = byteString.string(charset)

        return initialResponse
            .newBuilder()
            .headers(headers)
            .body(resultString.toResponseBody(initialResponseBody.contentType()))
            .build()
    }
}
