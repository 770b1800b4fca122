/*
 * Checks whether requests may proceed, and builds an OkHttp response from an interceptor chain.
 */
package ru.telvolin.mtstv.huawei.api.data.api;

import okhttp3.Interceptor;
import okhttp3.Response;

public interface FinBlockRequestsDropper {
    Response makeResponse(Interceptor.Chain chain);

    boolean isAllowedToMakeRequests();

    void saveCurrentFinBlockTime();
}
