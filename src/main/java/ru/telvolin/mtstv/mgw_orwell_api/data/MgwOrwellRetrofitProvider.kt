package ru.telvolin.mtstv.mgw_orwell_api.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Builds the polling API's Retrofit on the given builder, client and base address. */
class MgwOrwellRetrofitProvider {
    operator fun invoke(builder: Retrofit.Builder, client: OkHttpClient, baseUrl: String): Retrofit =
        builder.client(client).baseUrl(baseUrl).build()
}
