/*
 * Computes a request signature: BlowfishCmac.calculateHash is run with mKeys over one string, and
 * the result is hex-encoded and lower-cased. The string joins the body parameters, the path after
 * /mobileapi ending in '?', and the URL query sorted by name. The constructor cuts the base URL at
 * the first '?' once and checks the keys only through Assert.fail. calculateSign chooses how to
 * read the body by request kind, so it depends on mIsPostWithFormBody matching the body actually
 * sent.
 */
package ru.valvonex.mapi.retrofit

import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.TreeMap
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.RequestBody
import okio.buffer
import okio.sink
import ru.valvonex.tools.RequestSignatureKeys
import ru.valvonex.tools.secure.BlowfishCmac
import ru.valvonex.utils.Assert
import ru.valvonex.utils.HexUtils

class SignCalculator(
    private val mKeys: RequestSignatureKeys?,
    private val mOriginalUrl: HttpUrl,
    private val mIsPostWithFormBody: Boolean,
    private val mBody: RequestBody? = null
) {
    private val mBaseUrl: String

    init {
        val fullUrlLink = mOriginalUrl.toString()
        val paramsPartUrlSign = fullUrlLink.indexOf('?')
        if (paramsPartUrlSign > 0) {
            mBaseUrl = fullUrlLink.substring(0, paramsPartUrlSign)
        } else {
            mBaseUrl = fullUrlLink
        }
        if (mKeys == null) {
            Assert.fail("No keys provided for signed request $fullUrlLink")
        }
    }

    /**
     * Extracts params from FormBody, sorted by name.
     *
     * @param body FormBody
     * @return params String
     */
    private fun getParamsForFormBody(body: FormBody): String {
        val size = body.size
        // A TreeMap groups values by name so names come out sorted while each name keeps its form
        // order: fields b=2, a=1, b=0 give "a=1&b=2&b=0".
        val params =
            TreeMap<String, MutableList<String>>(compareBy { it })
        for (i in 0 until size) {
            val key = body.name(i)
            val value = body.value(i)
            if (params.containsKey(key)) {
                val arr = params[key]
                arr?.add(value)
            } else {
                val arr = ArrayList<String>()
                arr.add(value)
                params[key] = arr
            }
        }
        val paramsString = StringBuilder()
        for (key in params.keys) {
            for (value in params[key]!!) {
                if (paramsString.isNotEmpty()) {
                    paramsString.append("&")
                }
                paramsString.append((key + "=") + value)
            }
        }
        return paramsString.toString()
    }

    /**
     * Расчет подписи запроса
     *
     * @return подпись
     */
    fun calculateSign(): String {
        var apidir = getApiPath(mBaseUrl)
        // mBaseUrl holds no query, so the '?' is always added, even when the query is empty: a
        // base URL ending in /mobileapi/user/info gives "/user/info?".
        if (!apidir.contains('?')) {
            apidir += "?"
        }
        // получить из оригинального урла, параметры отсортированы
        var params: String? = mOriginalUrl.createWithSortedParams().query
        var bodyParams = ""
        if (params == null) params = ""
        // For a form POST only a FormBody is read, and any other body type leaves bodyParams
        // empty. Otherwise a non-null body is written out in full and read back as UTF-8 text.
        if (mIsPostWithFormBody) {
            val body = mBody
            if (body is FormBody) {
                bodyParams = getParamsForFormBody(body)
            }
        } else {
            if (mBody != null) {
                val buffer = ByteArrayOutputStream()
                val sink =
                    buffer.sink().buffer()
                mBody.writeTo(sink)
                // The sink is flushed so the stream holds the whole body before it is read.
                sink.flush()
                bodyParams = buffer.toString(Charsets.UTF_8.name())
            }
        }
        // The order is body, path, then query: body "a=1", path "/x?" and query "b=2" sign
        // "a=1/x?b=2".
        val deshPart = bodyParams + apidir + params
        return calculateSignature(deshPart).lowercase(Locale.getDefault())
    }

    private fun calculateSignature(input: String): String {
        val source = input.toByteArray(Charsets.UTF_8)
        val hash =
            BlowfishCmac.calculateHash(
                source,
                mKeys
            )

        return HexUtils.toHex(*hash)
    }

    /**
     * Возвращает относительный путь к apidir (после /mobileapi)
     * @param url используемый урл
     * @return относительный путь к apidir
     */
    private fun getApiPath(url: String): String {
        // Only the text after the first /mobileapi is kept; if it is absent, the whole URL is
        // returned.
        val mobileApiIndex = url.indexOf(MOBILE_API)
        return if (mobileApiIndex > 0) {
            url.substring(mobileApiIndex + MOBILE_API.length)
        } else url
    }

    companion object {
        private const val MOBILE_API = "/mobileapi"
    }
}
