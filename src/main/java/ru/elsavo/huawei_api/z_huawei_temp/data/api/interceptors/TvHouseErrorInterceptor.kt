/*
 * Passes each request on unchanged and reads the whole response body into a string. For status
 * codes 400 to 599, it turns that string into a TvHouseHttpException, passes it through
 * TvHouseErrorTranslator, posts a CheckMaintenanceEvent on the default EventBus and throws the
 * translated exception. A body is parsed as JSON when its trimmed text is wrapped in braces, as
 * HTML when it contains "<html>", and is otherwise kept raw. Other responses get a new body built
 * from the string already read.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors

import com.google.gson.Gson

import java.io.IOException
import java.io.StringReader

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

import ru.telvolin.mtstv.huawei.api.data.exceptions.TvHouseHttpException
import ru.telvolin.mtstv.huawei.api.domain.model.maintenance.CheckMaintenanceEvent
import ru.elsavo.common_api.network.SafeInterceptor

internal class TvHouseErrorInterceptor : SafeInterceptor, KoinComponent {
    private val translator: TvHouseErrorTranslator = TvHouseErrorTranslator()
    private val gson = Gson()

    private fun isHtml(body: String): Boolean {
        return body.contains("<html>")
    }

    private fun isJson(body: String): Boolean {
        return body.trim().let { it.startsWith('{') && it.endsWith('}') }
    }

    override fun safeIntercept(chain: Interceptor.Chain): Response {
        val response: Response = runCatching {
            val request = chain.request()
            val newRequest = request.newBuilder()
                .build()
            chain.proceed(newRequest)
        }.getOrElse {
            // Any failure that is not an IOException is wrapped in one, so every failure from the
            // chain reaches the caller as an IOException.
            if (it is IOException) throw it else throw IOException(it)
        }

        val path = chain.request().url.encodedPath
        val responseBody = response.body
        val mediaType: MediaType? = responseBody?.contentType()

        // string() consumes the body stream, which is why the response is rebuilt below. A missing
        // body stays null and yields a response with no body.
        val body = responseBody?.string()
        val responseCode = response.code

        // 404 and 503 throw here, while 200 or 302 fall through to the rebuilt response.
        if (responseCode in 400..499 || responseCode in 500..599) {
            processException(responseCode, body)
        }
        // The original body has been consumed, so it is rebuilt from the read string
        val newResponse: ResponseBody? = body?.toResponseBody(mediaType)

        return response.newBuilder().body(newResponse).build()
    }

    private fun parseBaseTvhException(code: Int, body: String?): TvHouseHttpException {
        return when {
            // JSON is checked first, so a brace-wrapped body that also contains "<html>" is still
            // parsed as JSON.
            body != null && isJson(body) -> parseJson(code, body)
            body != null && isHtml(body) -> parseHtml(code, body)
            else -> TvHouseHttpException(code, code.toString(), body)
        }
    }

    // Takes the text of the first <title> element as the error message
    private fun parseHtml(code: Int, body: String): TvHouseHttpException {
        val xmlFactoryObject = XmlPullParserFactory.newInstance()
        xmlFactoryObject.isNamespaceAware = true
        val myparser = xmlFactoryObject.newPullParser()
        myparser.setInput(StringReader(body))
        var title = ""
        var event = myparser.eventType
        var record = false
        // The loop ends at the first text after a title start tag. If no title text is found
        // before the document ends, the message stays empty.
        while (event != XmlPullParser.END_DOCUMENT) {
            val name = myparser.name
            when (event) {
                XmlPullParser.START_TAG -> if (name == "title") record = true
                XmlPullParser.TEXT -> if (record) {
                    title = myparser.text
                    break
                }
            }
            event = myparser.next()
        }
        return TvHouseHttpException(code, code.toString(), title)
    }

    private fun parseJson(code: Int, body: String): TvHouseHttpException {
        return runCatching {
            val exception =
                gson.fromJson(body, TvHouseHttpException::class.java)
            TvHouseHttpException(
                code,
                exception.errorCode,
                exception.diagnosticMessage
            )
        }.getOrNull() ?: TvHouseHttpException(code, code.toString(), body)
    }

    private fun processException(code: Int, body: String?) {
        val exception = parseBaseTvhException(code, body)
        val translatedException = translator.getException(exception)
        // The event is posted only after parsing and translation return, just before the throw. A
        // parser error thrown earlier skips it.
        EventBus.getDefault().post(CheckMaintenanceEvent())
        throw translatedException
    }
}
