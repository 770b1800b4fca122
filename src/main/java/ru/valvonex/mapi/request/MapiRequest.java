package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.tools.cache.ICacheManager;

/**
 * GET request for a single Result object, with ETag revalidation. A null cache manager turns off
 * every cache step.
 */
public class MapiRequest<Result> implements Request<Result> {
    private final RequestBuilder mRequestBuilder;
    private final ICacheManager mCacheManager;
    private final Class<Result> mResultClass;
    private final String mCacheKey;
    private final boolean mIsResultWrapped;

    public MapiRequest(final RequestBuilder requestBuilder, final ICacheManager cacheManager, final Class<Result> resultClass) {
        // By default the object is expected to be wrapped.
        this(requestBuilder, cacheManager, resultClass, true);
    }

    /**
     * @param requestBuilder - описание запроса, из него же берётся ключ кеша.
     * @param cacheManager   - менеджер кеша, может быть null.
     * @param resultClass    класс в который будет смаплен ответ на запрос.
     * @param needWrap       обёрнут ли объект в ответе.
     */
    public MapiRequest(final RequestBuilder requestBuilder, final ICacheManager cacheManager, final Class<Result> resultClass, final boolean needWrap) {
        mRequestBuilder = requestBuilder;
        mCacheManager = cacheManager;
        mResultClass = resultClass;
        mIsResultWrapped = needWrap;
        // The cache key is fixed at construction. Later changes to the builder do not affect it.
        mCacheKey = mRequestBuilder.keyForCache();
    }

    /**
     * Делает запрос на mapi и возвращает тело ответа.
     *
     * @param errorListener лиснер ошибок запроса.
     * @return тело ответа.
     */
    @Override
    public Result doRequest(final RequestRetrier.ErrorListener errorListener) throws IOException {
        // The stored ETag is sent only when a cached object exists in memory or on disk, so there
        // is something to validate.
        if (isHasCache() && mCacheManager != null) {
            mRequestBuilder.setETag(mCacheManager.getETag(mCacheKey));
        }
        final ResponseData response = IviHttpRequester.requestGetStream(mRequestBuilder, errorListener);
        if (response != null && mCacheManager != null) {
            // Metadata is updated on each non-null response. The object itself is saved only
            // through saveToCache.
            mCacheManager.setCacheInfo(mCacheKey, response.getETag(), response.getCacheControl(), null);
        }
        return IviHttpRequester.getResponseObject(response, mResultClass, errorListener, mIsResultWrapped);
    }

    @Override
    public Result fromCache() {
        return this.mCacheManager == null ? null : this.mCacheManager.getCachedObject(this.mCacheKey, this.mResultClass);
    }

    @Override
    public Result fromMemCache() {
        return mCacheManager == null ? null : mCacheManager.getMemCachedObject(mCacheKey, mResultClass);
    }

    private boolean isHasCache() {
        // Memory is checked first. The disk is read only on a memory miss.
        return fromMemCache() != null || fromCache() != null;
    }

    /**
     * @return false, если изделие надо запросить из сети, true - если из кеша.
     */
    @Override
    public boolean isCacheUseful() {
        // Needs a manager, an unexpired entry and cached data actually present. If any of these is
        // missing, the network is used.
        return mCacheManager != null
                && mCacheManager.isCacheNotExpired(mCacheKey)
                && isHasCache();
    }

    @Override
    public boolean isUgc() {
        return false;
    }

    @Override
    public void saveToCache(final Result response) {
        if (mCacheManager != null) {
            mCacheManager.saveObject(mCacheKey, response, mResultClass);
        }
    }
}
