/*
 * Builds the application-scoped Retrofit client for the MasterHub API and wraps it in a provider
 * that also holds the user center. The OkHttp client gets the cache interceptor at application
 * level, the header provider at network level and debug logging. Retrofit parses JSON with Gson
 * and runs Rx calls on the IO scheduler.
 */
package ru.telvolin.music.network.masterhub

import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.music.api.HeadersProvider
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.debug.DebugProxy
import ru.telvolin.music.di.MusicPlayerApplicationScope
import ru.telvolin.music.network.cache.OkHttpCacheInterceptor

class MasterHubModule {

    @MusicPlayerApplicationScope
    fun provideMasterHubNetwork(
        okHttpCacheInterceptor: OkHttpCacheInterceptor,
        headersProvider: HeadersProvider
    ): MasterHubApi {
        val okHttpBuilder = OkHttpClient.Builder()

        // Application interceptors run first, once per call, before any network or redirect
        // handling.
        okHttpBuilder.addInterceptor(okHttpCacheInterceptor)

        // Network interceptors run for each request actually sent, including redirects, after the
        // cache interceptor.
        okHttpBuilder.addNetworkInterceptor(headersProvider)
        DebugProxy.addHttpLogInterceptor(okHttpBuilder)

        val client = okHttpBuilder.build()

        val retrofitBuilder = Retrofit.Builder()

        retrofitBuilder.addConverterFactory(
            GsonConverterFactory.create()
        )
        // Rx calls subscribe on the IO scheduler by default.
        retrofitBuilder.addCallAdapterFactory(
            RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
        )
        retrofitBuilder.baseUrl("https://api.music.yandex.net")

        retrofitBuilder.callFactory(client)

        return retrofitBuilder
            .build()
            .create(MasterHubApi::class.java)
    }

    @MusicPlayerApplicationScope
    fun masterHubApiProvider(masterHubApi: MasterHubApi, userCenter: UserCenter): MasterHubApiProvider {
        return MasterHubApiProviderImpl(masterHubApi, userCenter)
    }
}
