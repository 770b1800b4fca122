/*
 * Contract for getting an OkHttp client, chosen by the withAuth flag.
 */
package ru.telvolin.mtstv.huawei.api.mgw.api;

import okhttp3.OkHttpClient;

public interface MgwOkHttpClientProvider {

    OkHttpClient invoke(boolean withAuth);
}
