/*
 * Runs a Retrofit call that returns raw bytes and turns the outcome into ResponseData or an error
 * callback. getResponseData executes the call while it is counted in a shared request counter, and
 * it routes failures through the listener. On success, when a cache manager is present, it records
 * the ETag, the Cache-Control value and, for UGC requests, the session under a key derived from
 * the URL. isCacheUseful and isHasCache use that same key and the subclass's cache lookups to
 * decide whether a network call can be skipped.
 */
package ru.valvonex.mapi.request

import java.net.HttpURLConnection

import okhttp3.Headers
import okhttp3.HttpUrl

import retrofit2.Call
import retrofit2.Response

import ru.valvonex.logging.L
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapi.RequesterQueryHider
import ru.valvonex.mapi.retrofit.CacheKeyGenerator
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.tools.cache.ICacheManager
import ru.valvonex.utils.ExceptionsUtils

abstract class RetrofitRequest<Result>(
        private val mCall: Call<ByteArray>,
        val mCacheManager: ICacheManager?
) : Request<Result> {
    private val mHttpUrl: HttpUrl by lazy { mCall.request().url }

    val mStringUrl: String by lazy { mHttpUrl.toString() }

    /**
     * The key depends on isUgc, so a subclass that overrides isUgc gets a different key for the
     * same URL.
     */
    val mCacheKey: String by lazy { CacheKeyGenerator.getCacheKey(mHttpUrl, isUgc) }

    /**
     * A 304 is reported as NOT_MODIFIED with code 304. Any other failure is reported as a server
     * error that carries the error body text, or the fixed fallback message when there is no body.
     */
    open fun getErrorObject(errorListener: RequestRetrier.ErrorListener?, response: Response<ByteArray>, call: Call<ByteArray>) {
        if (response.raw().code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            errorListener?.onError(RequestRetrier.MapiError.NOT_MODIFIED, ErrorObject("304", HttpURLConnection.HTTP_NOT_MODIFIED))
        } else {
            errorListener?.onError(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR,
                    ErrorObject(if (response.errorBody() != null) response.errorBody()!!.string() else RESPONSE_SERVER_DOES_NOT_RESPOND, response.raw().code))
        }
    }

    open fun getResponseData(listener: RequestRetrier.ErrorListener?): ResponseData? {
        val response: Response<ByteArray>
        val restIdentificator: Int
        var call: Call<ByteArray>? = null
        try {
            // A Retrofit Call can be executed only once, so a call that already ran is cloned
            // before it is run again.
            call = if (mCall.isExecuted) {
                mCall.clone()
            } else {
                mCall
            }
            restIdentificator = IviHttpRequester.REQUESTS_COUNTER.incrementAndGet()
            // With 301 calls in flight the request is still made and only a log line is written.
            if (restIdentificator > 300) {
                L.l4("too many simultaneous requests ",
                        restIdentificator, mStringUrl)
            }
            response = call!!.execute()
        } catch (ex: Exception) {
            // The URL is shrunk before it is logged and before it goes into the error object.
            val shrinkUrl: String = RequesterQueryHider.shrink(mStringUrl)
            L.e("RetrofitRequest: error for request $shrinkUrl $ex")
            listener?.onError(IviHttpRequester.getNetworkMapiError(ex), ErrorObject("error for request $shrinkUrl $ex ${ExceptionsUtils.getIviTrace(ex)}"))
            return null
        } finally {
            // The counter is released exactly once on every path
            IviHttpRequester.REQUESTS_COUNTER.decrementAndGet()
        }
        // OkHttp counts only 2xx codes as successful, so a 304 also takes this path and becomes
        // NOT_MODIFIED in getErrorObject.
        if (!response.raw().isSuccessful) {
            getErrorObject(listener, response, call!!)
            return null
        }
        val responseData: ResponseData
        // Without a cache manager the headers are not read, and ResponseData carries only the body
        // and the URL.
        if (mCacheManager != null) {
            val headers: Headers = response.raw().headers
            responseData = ResponseData(response.body(), mStringUrl, headers[HEADER_E_TAG], headers[HEADER_CACHE_CONTROL])
            mCacheManager.setCacheInfo(mCacheKey, responseData.eTag, responseData.cacheControl, if (isUgc) getSession() else null)
        } else {
            responseData = ResponseData(response.body(), mStringUrl)
        }
        return responseData
    }

    override fun isCacheUseful(): Boolean {
        // All three checks must pass: a manager exists, its entry for this key has not expired,
        // and a cached value can actually be loaded.
        return mCacheManager != null && mCacheManager.isCacheNotExpired(mCacheKey) && isHasCache
    }

    open val isHasCache: Boolean
        get() = fromMemCache() != null || fromCache() != null

    fun getSession(): String? {
        // Takes the first value of the "session" query parameter, or null when the URL has none.
        return mHttpUrl.queryParameterValues(SESSION_KEY).firstOrNull()
    }

    override fun isUgc(): Boolean = false

    companion object {
        private const val HEADER_E_TAG: String = "ETag"
        private const val HEADER_CACHE_CONTROL: String = "Cache-Control"
        private const val SESSION_KEY: String = "session"
        const val RESPONSE_SERVER_DOES_NOT_RESPOND: String = "Server does not respond"
    }
}
