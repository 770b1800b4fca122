/*
 * Sends MGW requests through Retrofit service proxies, and all but one of them wait first for the
 * profile readiness signal from mgwProfileAcquireBound. Each proxy is created lazily from the
 * shared Retrofit instance on first use and then reused. The Rx methods chain the request with
 * flatMapObservable, so the HTTP call is subscribed only after waitDataForMgw emits. The suspend
 * methods await the same source before calling the API. getAvatars is the only call that skips the
 * wait.
 */
package ru.elsavo.huawei_api.mgw.api

import io.reactivex.Observable
import kotlinx.coroutines.rx2.await
import retrofit2.Retrofit
import ru.elsavo.huawei_api.mgw.model.data.ActorFramesResponse
import ru.elsavo.huawei_api.mgw.model.data.MgwInitResponse
import ru.elsavo.huawei_api.mgw.model.data.MovieMappingResponse
import ru.elsavo.huawei_api.mgw.model.data.SeriesMappingResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.PagesResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.ShelfResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.WatchNextResponseData

class MgwNetworkClientImpl(
    private val mgwProfileAcquireBound: MgwProfileAcquireBound,
    private val mgwRetrofit: Retrofit,
) : MgwNetworkClient {

    private val pagesApi by lazy { mgwRetrofit.create(PagesApi::class.java) }
    /**
     * initApi and filterContentApi are internal, so code in the same module, such as
     * MgwInitBlockingLoader, can call them without the profile wait.
     */
    internal val filterContentApi by lazy { mgwRetrofit.create(FilterContentApi::class.java) }
    private val actorFramesApi by lazy { mgwRetrofit.create(ActorFramesApi::class.java) }
    internal val initApi by lazy { mgwRetrofit.create(InitApi::class.java) }
    private val avatarApi by lazy { mgwRetrofit.create(AvatarApi::class.java) }
    private val mappingApi by lazy { mgwRetrofit.create(MappingApi::class.java) }
    private val watchNextApi by lazy { mgwRetrofit.create(WatchNextApi::class.java) }

    override fun getPages(
        pageId: String,
        offset: Int,
        limit: Int
    ): Observable<PagesResponse> {
        // If the wait source fails, its error passes downstream and pagesApi is never called.
        return mgwProfileAcquireBound.waitDataForMgw().flatMapObservable {
            pagesApi.getPages(pageId, offset, limit)
        }
    }

    /** Sent, like the pages, once the MGW profile data is ready. */
    override fun getShelf(shelfId: String, offset: Int, limit: Int): Observable<ShelfResponse> =
        mgwProfileAcquireBound.waitDataForMgw().flatMapObservable {
            pagesApi.getShelf(shelfId, offset, limit)
        }

    override suspend fun getTvShelf(bindNumber: String, offset: Int, limit: Int): PagesResponse {
        // await suspends until the wait source emits and rethrows its error, so a failed profile
        // acquisition aborts the request before it is sent.
        mgwProfileAcquireBound.waitDataForMgw().await()
        return pagesApi.getTvShelf(bindNumber, offset, limit)
    }

    override suspend fun getWatchNextContent(): WatchNextResponseData {
        mgwProfileAcquireBound.waitDataForMgw().await()
        return watchNextApi.getWatchNextContent()
    }

    override suspend fun getMovieMapping(
        imdbId: String
    ): MovieMappingResponse {
        mgwProfileAcquireBound.waitDataForMgw().await()
        return mappingApi.getMovieMapping(imdbId)
    }

    override suspend fun getSeriesMapping(
        imdbId: String
    ): SeriesMappingResponse {
        mgwProfileAcquireBound.waitDataForMgw().await()
        return mappingApi.getSeriesMapping(imdbId)
    }

    override suspend fun getMgwInit(): MgwInitResponse {
        mgwProfileAcquireBound.waitDataForMgw().await()
        return initApi.getMgwInit()
    }

    override suspend fun getActorFrames(gid: String, timestamp: Double): ActorFramesResponse {
        mgwProfileAcquireBound.waitDataForMgw().await()
        return actorFramesApi.getActorFrames(gid, timestamp)
    }

    /**
     * The returned avatar list is mapped to image URLs one for one, keeping its order and any
     * duplicates.
     */
    override suspend fun getAvatars(): List<String> = avatarApi.getAvatars().avatars.map { it.imageUrl }
}
