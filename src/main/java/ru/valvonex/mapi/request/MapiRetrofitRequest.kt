/*
 * Retrofit request that parses a response into a single mResultClass object, unwrapping it when
 * mIsResultWrapped is set. It reads and writes that object through an optional cache manager keyed
 * by mCacheKey. Without a cache manager every cache read returns null and saves are skipped;
 * mIsUgc is reported as given at construction.
 */
package ru.valvonex.mapi.request

import retrofit2.Call

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.tools.cache.ICacheManager

class MapiRetrofitRequest<Result>
@JvmOverloads
constructor(call: Call<ByteArray>,
			cacheManager: ICacheManager?,
			private val mResultClass: Class<Result>,
			private val mIsResultWrapped: Boolean = true,
			private val mIsUgc: Boolean = false)
	: RetrofitRequest<Result?>(call, cacheManager) {
	override fun doRequest(errorListener: RequestRetrier.ErrorListener?): Result? {
		val responseData: ResponseData? = getResponseData(errorListener)
		// Missing response data yields null before any parsing or error reporting here.
		return if (null == responseData) null else IviHttpRequester.getResponseObject(responseData, mResultClass, errorListener, mIsResultWrapped)
	}

	override fun fromCache(): Result? {
		val cacheManager: ICacheManager? = mCacheManager
		return if (null != cacheManager) cacheManager.getCachedObject(mCacheKey, mResultClass) else null
	}

	override fun fromMemCache(): Result? {
		val cacheManager: ICacheManager? = mCacheManager
		return if (null != cacheManager) cacheManager.getMemCachedObject(mCacheKey, mResultClass) else null
	}

	override fun isUgc(): Boolean {
		return mIsUgc
	}

	override fun saveToCache(results: Result?) {
		val cacheManager: ICacheManager? = mCacheManager
		if (null != cacheManager) cacheManager.saveObject(mCacheKey, results, mResultClass)
	}
}
