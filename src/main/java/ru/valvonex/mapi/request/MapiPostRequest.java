/*
 * Sends a POST described by a RequestBuilder and maps the response body into an instance of the
 * given result class. No caching is kept: fromCache and fromMemCache return null, isCacheUseful
 * returns false and saveToCache ignores its argument.
 */
package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.model.api.RequestBuilder;

public class MapiPostRequest<Result> implements Request<Result> {
    private final RequestBuilder mRequestBuilder;
    private final Class<Result> mResultClass;


    public MapiPostRequest(RequestBuilder requestBuilder, Class<Result> resultClass) {
        mRequestBuilder = requestBuilder;
        mResultClass = resultClass;
    }

    /**
     * Делает запрос на mapi и возвращает тело ответа.
     *
     * @param errorListener лиснер ошибок запроса.
     * @return тело ответа.
     */
    @Override
    public Result doRequest(RequestRetrier.ErrorListener errorListener) throws IOException {
        final ResponseData response = IviHttpRequester.requestPost(mRequestBuilder, errorListener);
        // Uses the three-argument getResponseObject, so no wrapped-or-not flag is passed here as
        // MapiRequest does.
        return IviHttpRequester.getResponseObject(response, mResultClass, errorListener);
    }

    @Override
    public Result fromCache() {
        return null;
    }

    @Override
    public Result fromMemCache() {
        return null;
    }

    @Override
    public boolean isCacheUseful() {
        // Per the Request contract, false means the data must be fetched from the network.
        return false;
    }

    @Override
    public boolean isUgc() {
        return false;
    }

    @Override
    public void saveToCache(Result response) {
    }
}
