/*
 * Builds the HTTP stack: OkHttp clients with different timeouts and interceptors, one Gson setup,
 * one shared Retrofit.Builder, and two functions that turn a client or a URL into a Retrofit
 * instance. The two basic clients are roots, and the other clients derive from them through
 * newBuilder(), keeping the root's settings and adding interceptors. Both Retrofit functions, and
 * responseBodyConverters through one of them, mutate and build from the same builder, and each
 * locks on that builder while it does so. HeadersProvider is exposed both as itself and as
 * AuthStore.
 */
package ru.telvolin.music.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.telvolin.music.api.HeadersProvider;
import ru.telvolin.music.api.HeadersProviderWithoutAuthData;
import ru.telvolin.music.api.account.events.AnalyticsEventData;
import ru.telvolin.music.api.url.UrlichFactory;
import ru.telvolin.music.common.di.ApplicationContext;
import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.data.user.store.AuthStore;
import ru.telvolin.music.debug.DebugProxy;
import ru.telvolin.music.di.MusicPlayerApplicationScope;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.managers.UuidKey;
import ru.telvolin.music.network.cache.OkHttpCacheInterceptor;
import ru.telvolin.music.network.errorhandling.YErrorHandler;
import ru.telvolin.music.network.glide.ResponseBodyConverters;
import ru.telvolin.music.utils.DateTimeUtils;
import ru.telvolin.music.utils.collect.Lists;

/**
 * Dagger module for the network transport.
 *
 * <pre>
 * baseClient -- low-level client with the cache interceptor
 * basicDownloadInfoClient -- low-level client for downloads (shorter timeouts, no cache)
 * commonClient -- high-level client (with error handling and headers)
 * downloadInfoClient -- download client with headers
 * downloadContentInfoClient -- download client with headers without auth data
 * downloadFileClient -- download client with headers without auth data, without debug proxy
 * retrofitBuilder -- shared retrofit builder
 * retrofitByUrl -- by-url retrofit constructor
 * retrofitByClient -- (client) -> retrofit
 * responseBodyConverters -- response body converters for the given client
 * errorHandler -- error decoder
 * gsonConverterFactory -- reusable gson factory
 * </pre>
 */
public class NetworkTransportModule {
    /**
     * Shared zero-length array handed to Retrofit, so converters are chosen by type alone and no
     * array is allocated per lookup.
     */
    static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];

    @MusicPlayerApplicationScope
    @Basic
    public OkHttpClient baseClient(final OkHttpCacheInterceptor cacheInterceptor) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp requires HTTP/1.1 in this list. HTTP/2 is used when the server negotiates it.
        builder.protocols(Lists.newLinkedList(Protocol.HTTP_1_1, Protocol.HTTP_2));
        // Timeouts are 15 s to connect and 20 s per read or write. A server that takes 10 s to
        // connect succeeds here but times out on the 8 s download client.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // Added as an application interceptor, so it runs once per call, before any network
        // interceptor that derived clients add.
        builder.addInterceptor(cacheInterceptor);

        return builder.build();
    }

    @MusicPlayerApplicationScope
    @BasicDownloadClient
    public OkHttpClient basicDownloadInfoClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(Lists.newLinkedList(Protocol.HTTP_1_1, Protocol.HTTP_2));
        builder.connectTimeout(8, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        return builder.build();
    }

    @MusicPlayerApplicationScope
    public OkHttpClient commonClient(@NonNull @Basic final OkHttpClient baseClient,
                              @NonNull final HeadersProvider headersProvider,
                              @NonNull final YErrorHandler errorHandler) {

        // newBuilder() carries over baseClient's timeouts, protocols and cache interceptor and
        // shares its connection pool. The builder passes through DebugProxy.updateOkClient before
        // build().
        return DebugProxy.updateOkClient(
                baseClient.newBuilder()
                        .addNetworkInterceptor(errorHandler)
                        .addNetworkInterceptor(headersProvider)
        ).build();
    }

    @MusicPlayerApplicationScope
    @DownloadInfoClient
    public OkHttpClient downloadInfoClient(@BasicDownloadClient @NonNull final OkHttpClient client,
                                    @NonNull final HeadersProvider headersProvider) {

        // Unlike commonClient, headers are added by an application interceptor, which runs once
        // per call, on top of the short download timeouts.
        return DebugProxy.updateOkClient(
                client.newBuilder()
                        .addInterceptor(headersProvider)
        ).build();
    }

    @MusicPlayerApplicationScope
    @DownloadContentInfoClient
    public OkHttpClient downloadContentInfoClient(@BasicDownloadClient @NonNull final OkHttpClient client,
                                           @NonNull final HeadersProviderWithoutAuthData headersProvider) {

        return DebugProxy.updateOkClient(
                client.newBuilder()
                        .addInterceptor(headersProvider)
        ).build();
    }

    @MusicPlayerApplicationScope
    @DownloadFileClient
    public OkHttpClient downloadFileClient(@BasicDownloadClient @NonNull final OkHttpClient client,
                                    @NonNull final HeadersProviderWithoutAuthData headersProvider) {

        return client.newBuilder()
                .addInterceptor(headersProvider)
                .build();
    }

    /**
     * This method has no scope annotation, so each call builds a new Gson. Dates use the ISO
     * play-audio pattern from DateTimeUtils.
     */
    public GsonConverterFactory gsonConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .setDateFormat(DateTimeUtils.getIsoPlayAudioDateTimeFormatter().toPattern())
                .registerTypeAdapter(AnalyticsEventData.class, new AnalyticsEventData.Deserialization())
                .registerTypeAdapterFactory(new JsonParserTypeAdapterFactory())
                .registerTypeAdapterFactory(new AutoValueGson_AutoValueGsonTypeAdapterFactory());

        return GsonConverterFactory.create(gsonBuilder.create());
    }

    @MusicPlayerApplicationScope
    public Retrofit.Builder retrofitBuilder(final GsonConverterFactory gsonConverterFactory) {
        // Retrofit tries call adapter factories in order, so OldCallAdapterFactory gets the first
        // chance, and Rx calls otherwise subscribe on the io scheduler. Converters are also tried
        // in order, and JsonConverterFactory must come before the Gson factory, which accepts any
        // type.
        return new Retrofit.Builder()
            .addCallAdapterFactory(new OldCallAdapterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(new JsonConverterFactory())
            .addConverterFactory(gsonConverterFactory);
    }

    @MusicPlayerApplicationScope
    public AuthStore authStore(@NonNull final HeadersProvider headersProvider) {
        // The store is the headers provider object itself, so AuthStore users and the clients'
        // header interceptor act on one object.
        return headersProvider;
    }

    @MusicPlayerApplicationScope
    public YErrorHandler errorHandler(@NonNull final AnalyticsInstrumentation instrumentation) {
        return new YErrorHandler(instrumentation);
    }

    @MusicPlayerApplicationScope
    public HeadersProvider headersProvider(@ApplicationContext @NonNull final Context context,
                                    @NonNull final AppConfig appConfig,
                                    @UuidKey @NonNull final String uuidKey) {
        return new HeadersProvider(context, appConfig, uuidKey);
    }

    @MusicPlayerApplicationScope
    public HeadersProviderWithoutAuthData headersProviderWithoutAuthData(@ApplicationContext @NonNull final Context context,
                                                                  @NonNull final AppConfig appConfig,
                                                                  @UuidKey @NonNull final String uuidKey) {
        return new HeadersProviderWithoutAuthData(context, appConfig, uuidKey);
    }

    @MusicPlayerApplicationScope
    public ResponseBodyConverters responseBodyConverters(@NonNull final OkHttpClient client,
                                                  @NonNull final RetrofitProvider.ByClient byClient) {
        // Each converter() call builds a new Retrofit for the given client through byClient,
        // taking the builder lock. It returns the first converter whose factory accepts the type.
        return new ResponseBodyConverters() {
            @Override
            public <T> Converter converter(Class<T> type) {
                return byClient.retrofit(client).responseBodyConverter(type, EMPTY_ANNOTATIONS);
            }
        };
    }

    @MusicPlayerApplicationScope
    public RetrofitProvider.ByClient retrofitByClient(@NonNull final Retrofit.Builder builder) {
        return client -> {
            // The builder is shared and mutable. Holding its lock across client, baseUrl and build
            // stops another thread, including one in retrofitByUrl, from swapping in its settings
            // halfway.
            synchronized (builder) {
                builder.client(client);
                // The endpoint is read on every call, so a changed endpoint applies to Retrofit
                // instances built afterwards.
                builder.baseUrl(UrlichFactory.getUrlich().getApiEndpoint());
                return builder.build();
            }
        };
    }

    /**
     * The client parameter has no qualifier, so it receives the unqualified client, which is
     * commonClient in this module, with its error handling and headers.
     */
    @MusicPlayerApplicationScope
    public RetrofitProvider.ByUrl retrofitByUrl(
        @NonNull final Retrofit.Builder builder,
        @NonNull final OkHttpClient baseClient) {
        return url -> {
            synchronized (builder) {
                builder.client(baseClient);
                // baseUrl throws IllegalArgumentException for a malformed HTTP URL, and Retrofit
                // requires the URL to end in '/' when it has path segments. The lock is released
                // as the exception propagates.
                builder.baseUrl(url);
                return builder.build();
            }
        };
    }
}
