package ru.elsavo.huawei_api.mgw.api

import io.reactivex.Observable
import ru.elsavo.huawei_api.mgw.model.data.ActorFramesResponse
import ru.elsavo.huawei_api.mgw.model.data.MgwInitResponse
import ru.elsavo.huawei_api.mgw.model.data.MovieMappingResponse
import ru.elsavo.huawei_api.mgw.model.data.SeriesMappingResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.PagesResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.ShelfResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.WatchNextResponseData

/**
 * The MGW gateway: pages and shelves, the TV shelf, watch-next, IMDb id mapping, the init data,
 * actor frames and profile avatars. Calls wait until the MGW profile data is acquired.
 */
interface MgwNetworkClient {
    fun getPages(pageId: String, offset: Int, limit: Int): Observable<PagesResponse>

    fun getShelf(shelfId: String, offset: Int, limit: Int): Observable<ShelfResponse>

    suspend fun getTvShelf(bindNumber: String, offset: Int, limit: Int): PagesResponse

    suspend fun getWatchNextContent(): WatchNextResponseData

    suspend fun getMovieMapping(imdbId: String): MovieMappingResponse

    suspend fun getSeriesMapping(imdbId: String): SeriesMappingResponse

    suspend fun getMgwInit(): MgwInitResponse

    suspend fun getActorFrames(gid: String, timestamp: Double): ActorFramesResponse

    suspend fun getAvatars(): List<String>
}
