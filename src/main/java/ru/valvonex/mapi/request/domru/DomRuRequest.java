/*
 * Fetches with a GET through requestGetStream and maps the result with getDomRuResponseObject into
 * a BaseValue subtype. It is the uncached counterpart of MapiRequest: with no cache manager it
 * sends no ETag, stores no cache info and its cache methods return null, false or do nothing.
 */
package ru.valvonex.mapi.request.domru;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.request.Request;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;

public class DomRuRequest<Result extends BaseValue> implements Request<Result> {

    private final RequestBuilder mRequestBuilder;
    private final Class<Result> mResultClass;

    @Override
    public Result doRequest(RequestRetrier.ErrorListener errorListener) throws IOException {
        // Unlike MapiRequest, setETag is not called before this request, and no ETag or
        // Cache-Control from the response is recorded.
        final ResponseData response = IviHttpRequester.requestGetStream(mRequestBuilder, errorListener);
        return IviHttpRequester.getDomRuResponseObject(response, mResultClass, errorListener);
    }

    @Override
    public Result fromCache() {
        return null;
    }

    @Override
    public boolean isCacheUseful() {
        // Per the Request contract, false means fetch from the network; both cache lookups here
        // return null to match.
        return false;
    }

    @Override
    public boolean isUgc() {
        return false;
    }

    @Override
    public void saveToCache(Result response) {
        //cacheStub
    }

    @Override
    public Result fromMemCache() {
        return null;
    }

    public DomRuRequest(RequestBuilder requestBuilder, Class<Result> resultClass) {
        mRequestBuilder = requestBuilder;
        mResultClass = resultClass;
    }
}
