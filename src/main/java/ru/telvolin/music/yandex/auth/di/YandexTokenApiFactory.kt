/*
 * Dagger factory that builds a Retrofit client for the token endpoint on each get() call. It uses
 * the given OkHttp client, Gson for bodies and RxJava2 call adapters subscribed on the io
 * scheduler. When Koin's global context is absent or holds no UrlProvider, the base URL falls back
 * to the built-in host, and a malformed URL makes toHttpUrl throw.
 */
package ru.telvolin.music.yandex.auth.di

import dagger.internal.Preconditions
import dagger.internal.Factory
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.huawei_api.UrlProvider
import ru.telvolin.yandex.auth.network.api.YandexTokenApi

class YandexTokenApiFactory(
    val apiModule: YandexAuthModule,
    val baseClientProvider: Provider<OkHttpClient>
) : Factory<YandexTokenApi> {

    override fun get(): YandexTokenApi {
        val client = baseClientProvider.get()
        val api: YandexTokenApi = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            // The passport's host, unless the app's test-server setting (UrlProvider.passportUrl) names another.
            .baseUrl((GlobalContext.getOrNull()?.getOrNull<UrlProvider>()?.passportUrl ?: "https://mobileproxy.passport.yandex.net/").toHttpUrl())
            .build()
            .create(YandexTokenApi::class.java)
        // Throws if the created API is null, keeping Dagger's rule that provided values are
        // non-null.
        Preconditions.checkNotNullFromProvides(api)
        return api
    }
}
