/*
 * Retrofit request whose result is only whether the response is OK, judged by
 * IviHttpRequester.isResponseResultOk against the request URL; nothing is cached.
 */
package ru.valvonex.mapi.request

import retrofit2.Call

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapping.value.ResponseData

class MapiRetrofitSimplePostRequest(call: Call<ByteArray>) : RetrofitRequest<Boolean>(call, null) {
	override fun doRequest(errorListener: RequestRetrier.ErrorListener?): Boolean {
		val responseData: ResponseData? = getResponseData(errorListener)
		// Missing response data counts as failure and returns false.
		return if (null != responseData) IviHttpRequester.isResponseResultOk(responseData, mStringUrl, errorListener) else false
	}

	override fun fromCache(): Boolean = false

	override fun fromMemCache(): Boolean = false

	override fun isCacheUseful(): Boolean = false

	override fun saveToCache(result: Boolean) {
	}
}
