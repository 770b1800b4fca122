package ru.telvolin.mtstv.mgw_search_api.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** The Retrofit of the MGW search: the shared MGW builder on [okHttpClient] and [baseUrl]. */
class MgwSearchRetrofitProvider {
    operator fun invoke(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient, baseUrl: String): Retrofit =
        retrofitBuilder.client(okHttpClient).baseUrl(baseUrl).build()
}
