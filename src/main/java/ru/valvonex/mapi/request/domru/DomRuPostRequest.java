/*
 * Sends a POST described by a RequestBuilder and maps the response with getDomRuResponseObject
 * instead of the getResponseObject used by the Mapi requests. Result is unbounded here, while
 * DomRuRequest needs a BaseValue subtype. Nothing is cached: both lookups return null and
 * saveToCache is empty.
 */
package ru.valvonex.mapi.request.domru;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.request.Request;
import ru.valvonex.model.api.RequestBuilder;

public class DomRuPostRequest<Result> implements Request<Result> {

    private final RequestBuilder mRequestBuilder;
    private final Class<Result> mResultClass;

    public DomRuPostRequest(RequestBuilder requestBuilder, Class<Result> resultClass) {
        mRequestBuilder = requestBuilder;
        mResultClass = resultClass;
    }
    @Override
    public Result doRequest(RequestRetrier.ErrorListener errorListener) throws IOException {

        // No ETag is set on the builder first, because this request never holds a cached copy to
        // revalidate.
        final ResponseData response = IviHttpRequester.requestPost(mRequestBuilder, errorListener);

        return IviHttpRequester.getDomRuResponseObject(response, mResultClass, errorListener);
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
        // Per the Request contract, false sends the caller straight to the network.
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
