/*
 * Retrofit request that returns the response body as a string and never caches it.
 */
package ru.valvonex.mapi.request

import kotlin.text.Charsets

import retrofit2.Call

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapping.value.ResponseData

class MapiRetrofitStringRequest(call: Call<ByteArray>,
								private val mIsWrappedResult: Boolean) : RetrofitRequest<String?>(call, null) {
	override fun doRequest(errorListener: RequestRetrier.ErrorListener?): String? {
		val responseData: ResponseData? = getResponseData(errorListener)
		// Wrapped results are parsed as a String by IviHttpRequester; otherwise the raw bytes are
		// decoded as UTF-8.
		return if (null == responseData) null else if (mIsWrappedResult) {
			IviHttpRequester.getResponseObject(responseData, String::class.java, errorListener, true)
		} else {
			// A response with no data gives null rather than an empty string.
			if (null != responseData.getData()) String(responseData.getData()!!, Charsets.UTF_8) else null
		}
	}

	override fun fromCache(): String? = null

	override fun fromMemCache(): String? = null

	override fun isCacheUseful(): Boolean = false

	override fun saveToCache(result: String?) {}
}
