/*
 * Retrofit request that parses the response into one mResultClass object and never caches: no
 * cache manager is passed, cache reads return null, saves are ignored and isCacheUseful is false.
 */
package ru.valvonex.mapi.request

import retrofit2.Call

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapping.value.ResponseData

class MapiRetrofitPostRequest<Result>(call: Call<ByteArray>,
			private val mResultClass: Class<Result>) : RetrofitRequest<Result?>(call, null) {
	override fun doRequest(errorListener: RequestRetrier.ErrorListener?): Result? {
		val responseData: ResponseData? = getResponseData(errorListener)
		return if (null != responseData) IviHttpRequester.getResponseObject(responseData, mResultClass, errorListener) else null
	}

	override fun fromCache(): Result? = null

	override fun fromMemCache(): Result? = null

	override fun isCacheUseful(): Boolean = false

	override fun saveToCache(result: Result?) {}
}
