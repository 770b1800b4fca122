/*
 * Retrofit request that turns a response into an array of mResultClass values and keeps it in an
 * optional cache under mCacheKey. doRequest reads the response data and hands it to
 * IviHttpRequester.getResponseArray together with the wrapped flag. The cache methods delegate to
 * the cache manager and return null or do nothing when none was given.
 */
package ru.valvonex.mapi.request

import retrofit2.Call

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.tools.cache.ICacheManager

class MapiRetrofitArrayRequest<Result : BaseValue>
@JvmOverloads
constructor(call: Call<ByteArray>,
			cacheManager: ICacheManager? = null,
			private val mResultClass: Class<Result>,
			private val mIsResultWrapped: Boolean = true) : RetrofitRequest<Array<Result>?>(call, cacheManager) {
	/**
	 * Only the secondary constructor sets this, so the primary constructor always yields a non-UGC
	 * request.
	 */
	private var isUgcRequest = false

	constructor(call: Call<ByteArray>,
				cacheManager: ICacheManager?,
				isUgcRequest: Boolean,
				resultClass: Class<Result>) : this(call, cacheManager, resultClass, true) {
		this.isUgcRequest = isUgcRequest
	}

	override fun doRequest(errorListener: RequestRetrier.ErrorListener?): Array<Result>? {
		val responseData: ResponseData? = getResponseData(errorListener)
		// Missing response data gives null without any parsing.
		return if (null == responseData) null else IviHttpRequester.getResponseArray(responseData, mResultClass, errorListener, mIsResultWrapped) as Array<Result>
	}

	override fun fromCache(): Array<Result>? {
		val cacheManager: ICacheManager? = mCacheManager
		return if (null != cacheManager) cacheManager.getCachedArray(mCacheKey, mResultClass) as Array<Result>? else null
	}

	override fun fromMemCache(): Array<Result>? {
		val cacheManager: ICacheManager? = mCacheManager
		return if (null != cacheManager) cacheManager.getMemCachedArray<Result>(mCacheKey) as Array<Result>? else null
	}

	override fun saveToCache(results: Array<Result>?) {
		val cacheManager: ICacheManager? = mCacheManager
		if (null != cacheManager) cacheManager.saveArray(mCacheKey, results, mResultClass)
	}

	/**
	 * The memory cache is checked first and the persistent cache only on a miss; an empty array
	 * counts as having no cache.
	 */
	override val isHasCache: Boolean get() {
		var cachedResults: Array<out BaseValue>? = fromMemCache()
		if (null == cachedResults) cachedResults = fromCache()
		return !(null == cachedResults || cachedResults.isEmpty())
	}

	override fun isUgc(): Boolean {
		return isUgcRequest
	}
}
