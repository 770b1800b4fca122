/*
 * Records one logged request: when it was made, its kind, HTTP method, URL, parameters, response
 * code, message and time. Each setter returns the same instance, so an entry can be built in one
 * chained expression, and toString flattens it into one tab-separated line. RequestType holds the
 * string values used for the request kind.
 */
package ru.valvonex.models;

import android.content.ContentValues;

import ru.valvonex.utils.DateUtils;

public class AppLog {

    /**
     * Rendered through DateUtils.formatIviDate in toString; there, 0 means the date is left out.
     */
    protected long   mRequestDate;
    protected String mRequestType;
    protected String mHttpMethod;
    protected String mRequestUrl;
    protected String mParams;
    protected int    mResponseCode;
    protected String mResponseMessage;
    protected long   mResponseTime;

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // A field is skipped when it is null or 0, and each field present except the last is
        // followed by a tab, so columns are not positional. With only method "GET", URL "/a", code
        // 200 and time 15 set, the result is "GET\t/a\t200\t15".
        result.append(mRequestDate == 0 ? "" : DateUtils.formatIviDate(mRequestDate) + "\t")
        .append(mRequestType == null ? "" : mRequestType + "\t")
        .append(mHttpMethod == null ? "" : mHttpMethod + "\t")
        .append(mRequestUrl == null ? "" : mRequestUrl + "\t")
        .append(mParams == null ? "" : mParams + "\t")
        .append(mResponseCode == 0 ? "" : mResponseCode + "\t")
        .append(mResponseMessage == null ? "" : mResponseMessage + "\t")
        .append(mResponseTime == 0 ? "" : mResponseTime);
        return result.toString();
    }

    public ContentValues getContentValues() {
        return null;
    }

    public String getHttpMethod() {
        return mHttpMethod;
    }

    public String getParams() {
        return mParams;
    }

    public long getRequestDate() {
        return mRequestDate;
    }

    public String getRequestType() {
        return mRequestType;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public long getResponseTime() {
        return mResponseTime;
    }

    /**
     * Every setter returns this so calls can be chained, and none of them checks its argument.
     */
    public AppLog setHttpMethod(String httpMethod) {
        mHttpMethod = httpMethod;
        return this;
    }

    public AppLog setParams(String params) {
        mParams = params;
        return this;
    }

    public AppLog setRequestDate(long requestDate) {
        mRequestDate = requestDate;
        return this;
    }

    public AppLog setRequestType(String appLogType) {
        mRequestType = appLogType;
        return this;
    }

    public AppLog setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
        return this;
    }

    public AppLog setResponseCode(int responseCode) {
        mResponseCode = responseCode;
        return this;
    }

    public AppLog setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
        return this;
    }

    public AppLog setResponseTime(long responseTime) {
        mResponseTime = responseTime;
        return this;
    }

    /**
     * These are plain string constants, not an enum, so setRequestType accepts any string, not
     * only these four.
     */
    public static final class RequestType {

        public static final String LIGHT_SERVER = "light_server";
        public static final String MAPI = "mapi";
        public static final String LOG = "log";
        public static final String ERROR = "error";

    }

}
