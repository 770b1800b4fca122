/*
 * Fetches a GET response through IviHttpRequester and returns it as a String. The body is either
 * unwrapped from a result envelope by getResponseObject or decoded from raw UTF-8 bytes. Every
 * cache hook is disabled: nothing is saved and no cached value is reported.
 */
package ru.valvonex.mapi.request

import kotlin.text.Charsets

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.model.api.RequestBuilder

class MapiStringRequest(private val mRequestBuilder: RequestBuilder, private val mIsWrappedInResult: Boolean) : Request<String> {
    override fun doRequest(errorListener: RequestRetrier.ErrorListener): String? {
        val responseData: ResponseData? = IviHttpRequester.requestGetStream(mRequestBuilder, errorListener)
        // With the flag off, the bytes are decoded directly, and a missing response or body gives
        // null rather than an empty string.
        return if (mIsWrappedInResult) {
            IviHttpRequester.getResponseObject(responseData, String::class.java, errorListener, true)
        } else {
            if (responseData != null && responseData.data != null) {
                String(responseData.data, Charsets.UTF_8)
            } else {
                null
            }
        }
    }

    override fun isCacheUseful(): Boolean {
        return false
    }

    override fun isUgc(): Boolean = false

    override fun saveToCache(s: String) {}

    override fun fromMemCache(): String? {
        return null
    }

    override fun fromCache(): String? {
        return null
    }
}
