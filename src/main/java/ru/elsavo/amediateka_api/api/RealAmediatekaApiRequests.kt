/*
 * Serves the Amediateka playlist and trailer requests through Retrofit: each override passes its
 * arguments unchanged to a proxy generated from the same interface, so that interface's
 * annotations define the HTTP calls. Responses are parsed with the shared network Gson and
 * returned as RxJava2 Singles subscribed on the io scheduler. Requests go over an OkHttp client
 * that adds the default user-agent interceptor and uses the common dispatcher.
 */
package ru.elsavo.amediateka_api.api

import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create
import ru.elsavo.amediateka_api.response.AmediatekTrailerResponse
import ru.elsavo.amediateka_api.response.AmediatekaMoviePlaylistResponse
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider
import java.util.concurrent.TimeUnit

internal class RealAmediatekaApiRequests(
    userAgentProvider: UserAgentProvider,
    okHttpDispatcherProvider: OkHttpDispatcherProvider
) : AmediatekaApiRequests {

    /**
     * Built eagerly when the object is constructed. Connecting must finish within 15 seconds,
     * while each read or write may wait up to 60 seconds.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://papi.amediateka.tech")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
        .addConverterFactory(GsonConverterFactory.create(AmediatekaGsonFactory.networkGson))
        .callFactory(
            OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(userAgentProvider.getDefaultInterceptor())
                .dispatcher(okHttpDispatcherProvider.commonDispatcher)
                .build()
        )
        .build()

    /**
     * Created on first use; the reified create() takes AmediatekaApiRequests from the declared
     * property type.
     */
    private val pApi: AmediatekaApiRequests by lazy {
        retrofit.create()
    }

    override fun getMoviePlaylist(token: String?, cid: String?, profile: String?): Single<AmediatekaMoviePlaylistResponse> =
        pApi.getMoviePlaylist(token, cid, profile)

    override fun getEpisodePlaylist(token: String?, cid: String?, profile: String?): Single<AmediatekaMoviePlaylistResponse> =
        pApi.getEpisodePlaylist(token, cid, profile)

    override fun getTrailer(cid: String): Single<AmediatekTrailerResponse> = pApi.getTrailer(cid)
}
