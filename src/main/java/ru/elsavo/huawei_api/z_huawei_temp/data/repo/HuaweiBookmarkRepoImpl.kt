/*
 * Fetches the user's bookmarks from the server, caches them in local storage and answers
 * resume-position lookups from that cache. getBookmarks passes the network call through the shared
 * bookmarksListFlowControl. It then stores the bookmarks locally and splits the response into VOD
 * items and program bookmarks. createBookmark also writes to the cache, but only after the server
 * call succeeds. getContinueWatchingSecondForVodId reads only the cache, so it sees bookmarks only
 * after a fetch or create has stored them. deleteBookmark changes only the server; the cache is
 * cleared separately through deleteLocalBookmark or deleteLocalBookmarks.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkRepo
import ru.elsavo.huawei_api.util.HuaweiFlowControl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.bookmarks.CreateBookmarkRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.bookmarks.DeleteBookmarkRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.bookmarks.GetBookmarksRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.bookmarks.GetBookmarksResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.BookmarksMapper

/**
 * Основной функционал:
 * создание закладки, удаление закладки, метод для получения закладок пользователя
 * local - локальное хранилище для хранения списка локальных закладок
 *
 * retrofitApi - слой 'дата' с доступом к сетевым запросам
 */
class HuaweiBookmarkRepoImpl constructor(
    private val retrofitApi: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage,
) : HuaweiBookmarkRepo {

    private companion object {
        const val INTERVAL_REQUEST = 500L
    }

    /**
     * Returns the cached rangeTime of the matching bookmark, or 0 when no cached bookmark has this
     * subContentID.
     */
    override fun getContinueWatchingSecondForVodId(vodId: String): Long {
        return getBookmarkForVodId(vodId)?.rangeTime ?: 0L
    }

    // запросы списка закладок выполняются не чаще, чем раз в INTERVAL_REQUEST мс
    private val bookmarksListFlowControl = HuaweiFlowControl(INTERVAL_REQUEST)

    fun getBookmarks(parentControlRating: ParentControlRating): Single<Pair<List<VodItem>, List<ProgramBookmark>>> =
        retrofitApi.getBookmarks(
            GetBookmarksRequest(
                null,
                50,
                null,
                GetBookmarksRequest.Filter(parentControlRating.value),
                0,
            )
        )
            .let { bookmarksListFlowControl.scheduleRequest(it) }
            .map {
                // The cache is written before the pair is built, so getLocalBookmarks reflects
                // this response as soon as the Single emits.
                local.saveBookmarks(BookmarksMapper.toDb(it.bookmarks))
                // The label base URL is read from storage at mapping time, not when the request is
                // built.
                val vodBookmarks = BookmarksMapper.toVodItems(it, local.baseUrlForLabel)
                val programBookmarks = BookmarksMapper.toProgramItems(it)
                vodBookmarks to programBookmarks
            }

    /**
     * @param vodId id контента
     * @return закладка
     */
    private fun getBookmarkForVodId(vodId: String): BookmarkForUI? {
        // Searches the freshly mapped list on every call; if several bookmarks share a
        // subContentID, the first one wins.
        return getLocalBookmarks().find { it.subContentID == vodId }
    }

    /**
     * Reads storage and maps it on each call; nothing is kept in memory here.
     */
    fun getLocalBookmarks(): List<BookmarkForUI> = BookmarksMapper.toUi(local.getBookmarks())

    /**
     * The cached entries come from the request's bookmarks, not from the response. If the call
     * fails, nothing is stored and the Completable errors.
     */
    fun createBookmark(bookmarkRequest: CreateBookmarkRequest): Completable =
        retrofitApi.createBookmark(bookmarkRequest)
            .map { bookmarkRsp ->
                local.saveBookmarks(BookmarksMapper.toDbFromBookmark(bookmarkRequest.bookmarks))
            }
            .ignoreElement()

    /**
     * Only the server copy is deleted; cached bookmarks stay until deleteLocalBookmark or
     * deleteLocalBookmarks is called.
     */
    fun deleteBookmark(
        bookmarkTypes: List<BookmarkType>,
        deleteType: Int,
        itemIDs: List<String>,
    ): Completable =
        retrofitApi.deleteBookmark(DeleteBookmarkRequest(bookmarkTypes, deleteType, subContentIDList = itemIDs))
            .ignoreElement()

    fun deleteLocalBookmark(id: String) {
        local.deleteBookmark(id)
    }

    /**
     * Removes every cached bookmark at once, without a server call.
     */
    fun deleteLocalBookmarks() = local.deleteAllBookmarks()
}
