package ru.elsavo.huawei_api.mgw.api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.UrlProvider

/**
 * A fresh Retrofit builder for the MGW gateway on every call: base URL from [UrlProvider.mgwUrl]
 * (the prefs override included), Gson bodies, Rx calls subscribed on IO. The caller adds its own
 * OkHttp client with callFactory.
 */
class MgwRetrofitBuilderProviderImpl(
    private val urlProvider: UrlProvider,
) : () -> Retrofit.Builder {

    override fun invoke(): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(urlProvider.mgwUrl)
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.networkGson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
}
