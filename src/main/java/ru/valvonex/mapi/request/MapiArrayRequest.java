package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.tools.cache.ICacheManager;

/**
 * GET request for an array of Result, with ETag revalidation and storage through the cache
 * manager. Every cache step is skipped when the manager is null.
 */
public class MapiArrayRequest<Result extends BaseValue> implements Request<Result[]> {
    private final boolean mIsResultWrapped;
    private final RequestBuilder mRequestBuilder;
    private final ICacheManager mCacheManager;
    private final Class<Result> mResultClass;
    private final String mCacheKey;

    public MapiArrayRequest(RequestBuilder requestBuilder, ICacheManager cacheManager, Class<Result> resultClass) {
        // By default the array is expected to be wrapped.
        this(requestBuilder, cacheManager, resultClass, true);
    }

    /**
     * @param requestBuilder - описание запроса, из него же берётся ключ кеша.
     * @param cacheManager   - менеджер кеша, может быть null.
     * @param resultClass    - класс в который будет смаплен ответ на запрос.
     * @param wrapped        - обёрнут ли массив в ответе.
     */
    public MapiArrayRequest(RequestBuilder requestBuilder, ICacheManager cacheManager, Class<Result> resultClass, boolean wrapped) {
        mRequestBuilder = requestBuilder;
        mCacheManager = cacheManager;
        mResultClass = resultClass;
        mIsResultWrapped = wrapped;
        // The key is read once here. Changes made to the builder afterwards do not move the cache
        // entry.
        mCacheKey = mRequestBuilder.keyForCache();
    }

    /**
     * Делает запрос на mapi и возвращает тело ответа.
     *
     * @param errorListener лиснер ошибок запроса.
     * @return тело ответа.
     */
    @Override
    public Result[] doRequest(RequestRetrier.ErrorListener errorListener) throws IOException {
        // An ETag is sent only when a cached array exists in memory or on disk. A conditional
        // request is made only when there is data it could validate.
        if (isHasCache() && mCacheManager != null){
            mRequestBuilder.setETag(mCacheManager.getETag(mCacheKey));
        }
        final ResponseData response = IviHttpRequester.requestGetStream(mRequestBuilder, errorListener);
        if(response != null && mCacheManager != null){
            // Cache metadata is refreshed on every non-null response. The array itself is stored
            // only when the caller invokes saveToCache.
            mCacheManager.setCacheInfo(mCacheKey,
                    response.getETag(),
                    response.getCacheControl(),
                    null);
        }
        return IviHttpRequester.getResponseArray(response, mResultClass, errorListener, mIsResultWrapped);
    }

    @Override
    public Result[] fromCache() {
        return (mCacheManager == null) ? null : mCacheManager.getCachedArray(mCacheKey, mResultClass);
    }

    @Override
    public Result[] fromMemCache() {
        return (mCacheManager == null) ? null : (Result[])mCacheManager.getMemCachedArray(mCacheKey);
    }

    @Override
    public void saveToCache(Result[] response) {
        if (mCacheManager != null) {
            mCacheManager.saveArray(mCacheKey, response, mResultClass);
        }
    }

    private boolean isHasCache() {
        // The memory cache is checked first. The disk read happens only on a memory miss.
        return fromMemCache() != null || fromCache() != null;
    }

    /**
     * Используется менеджером при запросе, чтобы определить, надо ли сперва пытаться получить данные из кеша или сразу из сети.
     *
     * @return false, если изделие надо запросить из сети, true - если из кеша.
     */
    @Override
    public boolean isCacheUseful() {
        // An unexpired entry is not enough. Cached data must also be present, otherwise the
        // network is used.
        return mCacheManager != null
                && mCacheManager.isCacheNotExpired(mCacheKey)
                && isHasCache();
    }

    @Override
    public boolean isUgc() {
        return false;
    }
}
