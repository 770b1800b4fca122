/*
 * Builds the Retrofit service interfaces the app uses to reach its backends, each from a base
 * OkHttp client and an endpoint read from UrlichFactory.getUrlich(). The profile and token
 * services copy the given @Basic client with newBuilder, add their own interceptors, and pass the
 * copy through DebugProxy.updateOkClient before building. The other services hand a parsed URL to
 * RetrofitProvider.ByUrl. Both download-info services share one private builder and differ only in
 * endpoint. The interceptor and authenticator made here from an MtsTokenProvider are the ones
 * profileApi takes as arguments.
 */
package ru.telvolin.music.network

import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.music.api.DownloadInfoApi
import ru.telvolin.music.api.GoodokApi
import ru.telvolin.music.api.MtsAccessTokensApi
import ru.telvolin.music.api.MtsMusicApi
import ru.telvolin.music.api.MtsTokenAuthenticator
import ru.telvolin.music.api.MtsTokenInterceptor
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.api.ProfileApi
import ru.telvolin.music.api.account.events.AnalyticsEventData
import ru.telvolin.music.api.url.UrlichFactory
import ru.telvolin.music.debug.DebugProxy
import ru.telvolin.music.di.MusicPlayerApplicationScope
import ru.telvolin.music.dislike.network.DislikeApi
import ru.telvolin.music.network.errorhandling.YErrorHandler
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider
import ru.telvolin.music.utils.DateTimeUtils

class BackendApiModule {

    fun profileApi(
        @Basic client: OkHttpClient,
        tokenInterceptor: MtsTokenInterceptor,
        tokenAuthenticator: MtsTokenAuthenticator
    ): ProfileApi {
        // Dates use the ISO pattern from DateTimeUtils, AnalyticsEventData uses its own
        // deserializer, and other AutoValue types go through the generated adapter factory.
        val gsonBuilder = GsonBuilder().apply {
            setDateFormat(DateTimeUtils.getIsoPlayAudioDateTimeFormatter().toPattern())
            registerTypeAdapter(AnalyticsEventData::class.java, AnalyticsEventData.Deserialization())
            registerTypeAdapterFactory(AutoValueGson_AutoValueGsonTypeAdapterFactory())
        }
        val factory = GsonConverterFactory.create(gsonBuilder.create())
        val builder = client.newBuilder().apply {
            addInterceptor(tokenInterceptor)
            authenticator(tokenAuthenticator)
        }
        val modifiedClient = DebugProxy.updateOkClient(builder).build()
        return Retrofit.Builder().apply {
            // Calls made through the service subscribe on the RxJava io scheduler, so callers need
            // not add subscribeOn.
            addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            addConverterFactory(factory)
            callFactory(modifiedClient)
            baseUrl(UrlichFactory.getUrlich().profileUrl)
        }.build().create(ProfileApi::class.java)
    }

    fun profileApiInterceptor(provider: MtsTokenProvider): MtsTokenInterceptor {
        return MtsTokenInterceptor(provider)
    }

    fun profileApiAuthenticator(provider: MtsTokenProvider): MtsTokenAuthenticator {
        return MtsTokenAuthenticator(provider)
    }

    /**
     * Uses the same profile base URL as profileApi but has no token interceptor or authenticator.
     * It uses default Gson settings and adds the error handler as a network interceptor.
     */
    fun accessTokenApi(@Basic client: OkHttpClient, handler: YErrorHandler): MtsAccessTokensApi {
        val builder = client.newBuilder().apply {
            addNetworkInterceptor(handler)
        }
        val httpClient = DebugProxy.updateOkClient(builder).build()
        return Retrofit.Builder().apply {
            addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            addConverterFactory(GsonConverterFactory.create())
            callFactory(httpClient)
            baseUrl(UrlichFactory.getUrlich().profileUrl)
        }.build().create(MtsAccessTokensApi::class.java)
    }

    @MusicPlayerApplicationScope
    fun musicApi(factory: RetrofitProvider.ByUrl): MusicApi {
        // toHttpUrlOrNull yields null rather than throwing when the endpoint string is malformed,
        // and that null is passed to the provider as is.
        return factory.retrofit(
            UrlichFactory.getUrlich().apiEndpoint.toHttpUrlOrNull()
        )
            .create(MusicApi::class.java)
    }

    @MusicPlayerApplicationScope
    fun downloadInfoApi(
        @DownloadInfoClient client: OkHttpClient,
        yaGsonFactory: GsonConverterFactory
    ): DownloadInfoApi {
        return createDownloadInfoApi(
            apiEndpoint = UrlichFactory.getUrlich().apiEndpoint,
            client = client,
            yaGsonFactory = yaGsonFactory
        )
    }

    /**
     * Same as downloadInfoApi, except that requests go to proxyEndpoint.
     */
    @MusicPlayerApplicationScope
    fun downloadInfoApiProxy(
        @DownloadInfoClient client: OkHttpClient,
        yaGsonFactory: GsonConverterFactory
    ): DownloadInfoApi {
        return createDownloadInfoApi(
            apiEndpoint = UrlichFactory.getUrlich().proxyEndpoint,
            client = client,
            yaGsonFactory = yaGsonFactory
        )
    }

    @MusicPlayerApplicationScope
    fun goodokApi(factory: RetrofitProvider.ByUrl): GoodokApi {
        return factory.retrofit(
            UrlichFactory.getUrlich().goodokUrl.toHttpUrlOrNull()
        )
            .create(GoodokApi::class.java)
    }

    @MusicPlayerApplicationScope
    fun mtsMusicApi(factory: RetrofitProvider.ByUrl): MtsMusicApi {
        return factory.retrofit(
            UrlichFactory.getUrlich().mtsApiEndpoint.toHttpUrlOrNull()
        )
            .create(MtsMusicApi::class.java)
    }

    @MusicPlayerApplicationScope
    fun dislikeApi(factory: RetrofitProvider.ByUrl): DislikeApi {
        return factory.retrofit(
            UrlichFactory.getUrlich().apiEndpoint.toHttpUrlOrNull()
        )
            .create(DislikeApi::class.java)
    }

    /**
     * Retrofit asks call adapter and converter factories in the order they were added and uses the
     * first one that accepts a type. That gives OldCallAdapterFactoryWithoutCatch priority over
     * the Rx adapter, and JsonConverterFactory priority over the Gson converter. baseUrl(String)
     * throws if the endpoint is not a valid HTTP URL.
     */
    private fun createDownloadInfoApi(apiEndpoint: String, client: OkHttpClient, yaGsonFactory: GsonConverterFactory) =
        Retrofit.Builder()
            .addCallAdapterFactory(OldCallAdapterFactoryWithoutCatch())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(JsonConverterFactory())
            .addConverterFactory(yaGsonFactory)
            .client(client)
            .baseUrl(apiEndpoint)
            .build()
            .create(DownloadInfoApi::class.java)
}
