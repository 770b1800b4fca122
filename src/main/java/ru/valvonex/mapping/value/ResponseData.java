/*
 * Immutable result of one network request, tagged with its URL. It holds either the received
 * bytes, with optional ETag and cache-control values, or an error message.
 */
package ru.valvonex.mapping.value;

public final class ResponseData {

    private final byte[] mData;
    private final String mErrorMessage;
    private final String mUrl;
    private final String mETag;
    private final String mCacheControl;

    public ResponseData(byte[] data, String url) {
        mData = data;
        mUrl = url;
        mErrorMessage = null;
        mETag = null;
        mCacheControl = null;
    }

    public ResponseData(byte[] data, String url, String eTag, String cacheControl) {
        mData = data;
        mETag = eTag;
        mCacheControl = cacheControl;
        mUrl = url;
        mErrorMessage = null;
    }

    /**
     * Error form. Data stays null, and toString relies on that to print the message instead of a
     * byte count.
     */
    public ResponseData(String errorMessage, String url) {
        mData = null;
        mUrl = url;
        mErrorMessage = errorMessage;
        mETag = null;
        mCacheControl = null;
    }

    public String getCacheControl() {
        return mCacheControl;
    }

    public byte[] getData() {
        return mData;
    }

    public String getETag() {
        return mETag;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        // A null data array selects the error text. The two-argument data constructor, given 512
        // bytes, prints "url result: 512 bytes, ETag: null, cache-control: null".
        return mUrl + " result: " + (mData == null
                ? mErrorMessage
                : mData.length + " bytes, ETag: " + mETag + ", cache-control: " + mCacheControl);
    }
}
