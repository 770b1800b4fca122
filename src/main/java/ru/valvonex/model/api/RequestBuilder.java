/*
 * Collects request parameters as ordered key/value pairs and turns them into a URL, a form body or
 * a cache key. Deferred RequestParamSetter callbacks run once, under mLock, the first time
 * parameters are built, sorted or keyed, and are then dropped. The encoded query is cached in
 * mQuery until a put method clears it. getUrl appends that query after '?' unless the content type
 * is form-urlencoded, in which case getBody returns it instead. isPost depends only on whether a
 * content type or body was set.
 */
package ru.valvonex.model.api;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ru.valvonex.utils.Assert;

public class RequestBuilder {

    public static final String APPLICATION_JSON = "application/json";
    public static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public static final String CHARSET_UTF_8 = "UTF-8";
    private static final boolean IS_DEBUG = false;
    /**
     * Only the client_time and session names are skipped by keyForCache, so requests differing
     * just in those values share one cache key.
     */
    private static final String KEY_NO_ADD_CLIENT_TIME = "client_time";
    private static final String KEY_NO_ADD_FIELDS = "fields";
    private static final String KEY_NO_ADD_SESSION = "session";
    /**
     * The 30-second values are each builder's initial timeouts, and the setters can override them
     * per request.
     */
    public static final int CONNECTION_READ_TIMEOUT_MILLIS = 30000;
    public static final int CONNECTION_TIMEOUT_MILLIS = 30000;
    public static final int POST_CONNECTION_READ_TIMEOUT_MILLIS = 60000;
    public static final int POST_CONNECTION_TIMEOUT_MILLIS = 60000;
    private final String mBaseUrl;
    /**
     * Kept in insertion order and duplicates of a key are allowed, so an array parameter becomes
     * repeated key=value entries.
     */
    private final LinkedList<Pair> mParamsList = new LinkedList<>();
    private final Object mLock = new Object();
    private String mBody;
    private String mContentType;
    private String mETag = null;
    /**
     * Computed once by keyForCache. The put methods reset only mQuery, not this.
     */
    private volatile String mKeyForCache = null;
    private volatile String mQuery = null;
    /**
     * Set to null after the first application, so each setter runs at most once per builder.
     */
    private RequestParamSetter[] mParamSetters;

    private int mBuildParamsCount;
    private int mConnectionTimeoutMillis = CONNECTION_TIMEOUT_MILLIS;
    private int mConnectionReadTimeoutMillis = CONNECTION_READ_TIMEOUT_MILLIS;
    private String mXAuthToken;

    public RequestBuilder(String baseUrl, RequestParamSetter... paramSetters) {
        mBaseUrl = baseUrl;
        mParamSetters = paramSetters;
    }

    public RequestBuilder(String baseUrl) {
        mBaseUrl = baseUrl;
        mParamSetters = null;
    }

    /**
     * Uses String.compareTo, which orders by UTF-16 code units, so "B" sorts before "a".
     */
    private static int compareParamsByName(Pair pair1, Pair pair2) {
        return ((String) pair1.first).compareTo((String) pair2.first);
    }

    private void applyFromParamsSetters() {
        synchronized (mLock) {
            if (mParamSetters != null) {
                for (RequestParamSetter paramSetter : mParamSetters) {
                    paramSetter.setParam(this);
                }
            }
            mParamSetters = null;
        }
    }

    /**
     * Returns null for form-urlencoded requests, because their parameters travel in the body
     * through getBody.
     */
    private String buildQueryParams() {
        return APPLICATION_X_WWW_FORM_URLENCODED.equals(mContentType) ? null : buildPost();
    }

    private void reset() {
        mQuery = null;
    }

    @Deprecated
    public String build() {
        return mBaseUrl + '?' + buildPost();
    }

    /**
     * Runs pending setters, then encodes every pair without caching the result.
     */
    public String buildParams() {
        applyFromParamsSetters();

        return urlEncodeParamsString(mParamsList);
    }

    @Deprecated
    public String buildPost() {
        // Double-checked locking. The volatile mQuery makes the unlocked null check see a value
        // published by another thread.
        if (mQuery == null) {
            synchronized (mLock) {
                if (mQuery == null) {
                    mQuery = buildParams();
                    mBuildParamsCount = mParamsList.size();
                }
            }
        }
        return mQuery;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * An explicit body wins. A form content type falls back to the encoded parameters, and any
     * other case gives null.
     */
    public String getBody() {
        if (mBody != null) {
            return mBody;
        } else if (APPLICATION_X_WWW_FORM_URLENCODED.equals(mContentType)) {
            return buildPost();
        }

        return null;
    }

    public int getConnectionReadTimeoutMillis() {
        return mConnectionReadTimeoutMillis;
    }

    public int getConnectionTimeoutMillis() {
        return mConnectionTimeoutMillis;
    }

    public String getContentType() {
        return mContentType;
    }

    public String getETag() {
        return mETag;
    }

    public List<Pair> getParamsList() {
        return mParamsList;
    }

    public String getUrl() {
        final String queryParams = buildQueryParams();
        return queryParams == null ? mBaseUrl : (mBaseUrl + '?' + queryParams);
    }

    public String getXAuthToken() {
        return mXAuthToken;
    }

    public boolean isPost() {
        return mContentType != null || mBody != null;
    }

    public String keyForCache() {
        // Keys and values are joined without separators. With base "u" and params a=1, session=x,
        // b=2, the key is "ua1b2".
        if (mKeyForCache == null) {
            applyFromParamsSetters();
            StringBuilder sb = new StringBuilder();
            sb.append(mBaseUrl);
            for (Pair<String, String> pair : mParamsList) {
                final String key = pair.first;
                final String value = pair.second;
                if (!KEY_NO_ADD_CLIENT_TIME.equals(key) && !KEY_NO_ADD_SESSION.equals(key)) {
                    sb.append(key);
                    sb.append(value);
                }
            }
            mKeyForCache = sb.toString();
        }
        return mKeyForCache;
    }

    public RequestBuilder putIntArrayParam(String key, int[] values) {
        // Assert rejects a null or empty key before anything is added.
        Assert.assertFalse(TextUtils.isEmpty(key));
        reset();
        for (int value : values) {
            mParamsList.add(new Pair(key, String.valueOf(value)));
        }
        return this;
    }

    public RequestBuilder putParam(String key, Object value) {
        Assert.assertFalse(TextUtils.isEmpty(key));
        reset();
        mParamsList.add(new Pair(key, String.valueOf(value)));
        return this;
    }

    public RequestBuilder putParams(Map<String, String> params) {
        if (params != null) {
            reset();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                // A bracketed value is split into several pairs. The brackets and quotes are
                // removed, then the text is split on commas: ["x","y"] gives x and y. Elements are
                // not trimmed one by one, so [1, 2] gives "1" and " 2". Null values add nothing.
                if (value != null && value.startsWith("[")) {
                    final String[] valueArray = value.substring(1, value.length() - 1).replaceAll("\"", "").trim().split(",");//Преобразовывает ""[....]"" в valueArray
                    putParams(key, valueArray);
                } else if (value != null) {
                    mParamsList.add(new Pair(key, value));
                }
            }
        }
        return this;
    }

    public RequestBuilder putParams(String key, Object[] values) {
        Assert.assertFalse(TextUtils.isEmpty(key));
        reset();
        for (Object value : values) {
            mParamsList.add(new Pair(key, String.valueOf(value)));
        }
        return this;
    }

    public RequestBuilder setBody(String body) {
        mBody = body;
        return this;
    }

    public void setConnectionReadTimeoutMillis(final int connectionReadTimeoutMillis) {
        mConnectionReadTimeoutMillis = connectionReadTimeoutMillis;
    }

    public void setConnectionTimeoutMillis(final int connectionTimeoutMillis) {
        mConnectionTimeoutMillis = connectionTimeoutMillis;
    }

    public RequestBuilder setContentType(String contentType) {
        mContentType = contentType;
        return this;
    }

    public void setETag(String ETag) {
        mETag = ETag;
    }

    public void setXAuthToken(String xAuthToken) {
        mXAuthToken = xAuthToken;
    }

    public int size() {
        return mParamsList.size();
    }

    public RequestBuilder sortParamsByName() {
        applyFromParamsSetters();
        // Collections.sort is stable, so pairs sharing a key keep their insertion order.
        Collections.sort(mParamsList, RequestBuilder::compareParamsByName);
        return this;
    }

    /**
     * URLEncoder uses form encoding. Key "a b" with value "x&y" becomes "a+b=x%26y", and pairs are
     * joined with '&'.
     */
    public String urlEncodeParamsString(Iterable<Pair> params) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                String key = URLEncoder.encode(pair.first, CHARSET_UTF_8);
                String value = URLEncoder.encode(pair.second, CHARSET_UTF_8);
                sb.append(key);
                sb.append('=');
                sb.append(value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Lets callers add parameters lazily. Each setter receives the builder and may call its put
     * methods.
     */
    public interface RequestParamSetter {

        void setParam(RequestBuilder requestBuilder);
    }
}
