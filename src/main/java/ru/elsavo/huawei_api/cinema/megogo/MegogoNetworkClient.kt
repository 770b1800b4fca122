/*
 * Builds one Retrofit client for the Megogo v1 API in the constructor and forwards the stream and
 * trailer calls to a Retrofit-generated MegogoWebService, the same interface this class
 * implements. Requests pass through OkHttp with body logging, the shared user agent interceptor
 * and the common dispatcher, while Gson parses the responses and RxJava2 adapts the calls.
 */
package ru.elsavo.huawei_api.cinema.megogo

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider

class MegogoNetworkClient(
    userAgentProvider: UserAgentProvider,
    okHttpDispatcherProvider: OkHttpDispatcherProvider,
) : MegogoWebService {

    private val retrofit: Retrofit

    init {
        val logging = HttpLoggingInterceptor(TimberOkHttpLogger("|Megogo"))
        // BODY level logs the URL, headers and full body of each request and response.
        logging.level = HttpLoggingInterceptor.Level.BODY

        val gson = GsonBuilder()
            .create()

        val gsonConverterFactory = GsonConverterFactory.create(gson)

        val httpClient = OkHttpClient.Builder().apply {
            readTimeout(60, TimeUnit.SECONDS)
            connectTimeout(15, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            addInterceptor(logging)
            addInterceptor(userAgentProvider.getDefaultInterceptor())
            followSslRedirects(true)
            // Using the common dispatcher puts Megogo calls under the same concurrency limits as
            // the other clients that share it.
            dispatcher(okHttpDispatcherProvider.commonDispatcher)
        }.build()

        retrofit = Retrofit.Builder()
            .baseUrl("https://api.megogo.net/v1/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .callFactory(httpClient)
            .build()
    }

    /**
     * Created on the first call, after init has already set retrofit.
     */
    private val megogoWebService: MegogoWebService by lazy { retrofit.create(MegogoWebService::class.java) }

    override fun getStream(
        url: String,
        videoId: String,
        lang: String,
        accessToken: String,
        did: String,
        sign: String
    ) = megogoWebService.getStream(url, videoId, lang, accessToken, did, sign)

    override fun getTrailer(url: String) = megogoWebService.getTrailer(url)
}
