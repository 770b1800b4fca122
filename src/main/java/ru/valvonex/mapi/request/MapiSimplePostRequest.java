/*
 * Sends a POST described by a RequestBuilder and returns the Boolean from
 * IviHttpRequester.requestPostObject, with no result class to map a body into. isCacheUseful is
 * false and saveToCache discards its argument.
 */
package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.model.api.RequestBuilder;

public class MapiSimplePostRequest implements Request<Boolean> {
    private final RequestBuilder mRequestBuilder;

    @Override
    public Boolean doRequest(RequestRetrier.ErrorListener errorListener) throws IOException {
        return IviHttpRequester.requestPostObject(mRequestBuilder, errorListener);
    }

    @Override
    public Boolean fromCache() {
        // Returns Boolean false rather than null, unlike the other uncached requests, so a caller
        // testing this for null gets a value.
        return false;
    }

    @Override
    public Boolean fromMemCache() {
        return false;
    }

    @Override
    public void saveToCache(Boolean b) {
    }

    public MapiSimplePostRequest(RequestBuilder simpleBuilder) {
        mRequestBuilder = simpleBuilder;
    }

    @Override
    public boolean isCacheUseful() {
        return false;
    }

    @Override
    public boolean isUgc() {
        return false;
    }
}
