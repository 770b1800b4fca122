/*
 * Builds an OkHttp client offering HTTP/1.1 and HTTP/2, with a 15 second connect timeout and 20
 * second read and write timeouts.
 */
package ru.telvolin.music.yandex.auth.di;

import dagger.internal.Factory;

import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class OkHttpClientFactory implements Factory {
    public final YandexAuthModule module;

    @Override
    public final Object get() {
        // Each call returns a separate client. OkHttp requires HTTP_1_1 in this list when HTTP_2
        // is offered.
        return new OkHttpClient.Builder()
            .protocols(CollectionsKt.listOf(new Protocol[] {Protocol.HTTP_1_1, Protocol.HTTP_2}))
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .build();
    }

    public OkHttpClientFactory(YandexAuthModule module) {
        this.module = module;
    }
}
