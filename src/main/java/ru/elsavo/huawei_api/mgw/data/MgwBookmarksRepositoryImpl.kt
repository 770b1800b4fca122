/*
 * Saves and deletes bookmarks through the bookmark API and reads the bookmarks page through the
 * page endpoint. Each method first suspends until the profile signal from waitDataForMgw
 * completes, so no request goes out before it. Saves and successful deletes push the affected
 * links to bookmarkUpdateFlow, which lets observers react to changes without polling. Reads build
 * ContentPage values through a PagesMapper that the repository creates itself.
 */
package ru.elsavo.huawei_api.mgw.data

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.elsavo.huawei_api.mgw.api.BookmarkApi
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClientImpl
import ru.elsavo.huawei_api.mgw.api.MgwProfileAcquireBound
import ru.elsavo.huawei_api.mgw.model.data.BookmarkContentType
import ru.elsavo.huawei_api.mgw.model.data.DeleteBulkBookmarksRequest
import ru.elsavo.huawei_api.mgw.model.data.SaveBookmarkRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import timber.log.Timber

class MgwBookmarksRepositoryImpl(
    private val bookmarkApi: BookmarkApi,
    private val mgwNetworkClient: MgwNetworkClient,
    private val mgwProfileAcquireBound: MgwProfileAcquireBound,
    localStorage: HuaweiLocalStorage,
    linkMapper: MgwLinkMapper,
    shelfItemRatingMapper: ShelfItemRatingMapper,
) : MgwBookmarksRepository {

    private val pagesMapper = PagesMapper(localStorage, linkMapper, shelfItemRatingMapper)
    /**
     * This flow has no replay and no buffer, so emit suspends until every current subscriber has
     * taken the link. With no subscribers the link is dropped and not delivered later.
     */
    override val bookmarkUpdateFlow = MutableSharedFlow<BookmarkableContentLink>()

    override suspend fun saveBookmark(
        position: Long,
        duration: Long,
        link: BookmarkableContentLink,
    ) {
        // The save request is sent only after this profile signal completes.
        mgwProfileAcquireBound.waitDataForMgw().await()
        // The content id and the content type are taken from the same link variant, so a Movie
        // always goes with MOVIE and an Episode with EPISODE. If this call throws, the exception
        // reaches the caller and nothing is emitted.
        bookmarkApi.saveBookmark(
            SaveBookmarkRequest(
                bookmarkTime = position,
                contentDuration = duration,
                contentGid = when (link) {
                    is BookmarkableContentLink.Movie -> link.link.movieContentId
                    is BookmarkableContentLink.Episode -> link.link.episodeContentId
                },
                contentType = when (link) {
                    is BookmarkableContentLink.Movie -> BookmarkContentType.MOVIE
                    is BookmarkableContentLink.Episode -> BookmarkContentType.EPISODE
                }
            )
        )
        // The emit happens only after the save call returned normally.
        bookmarkUpdateFlow.emit(link)
    }

    override suspend fun deleteBookmarks(contentLinks: List<BookmarkableContentLink>) {
        mgwProfileAcquireBound.waitDataForMgw().await()
        // Delete failures are only logged. The links are then not emitted, so subscribers hear
        // about them only when the delete call succeeded.
        try {
            bookmarkApi.deleteBookmarks(
                DeleteBulkBookmarksRequest(
                    emptyList(),
                    contentIdList = contentLinks.map {
                        when (it) {
                            is BookmarkableContentLink.Movie -> it.link.movieContentId
                            is BookmarkableContentLink.Episode -> it.link.episodeContentId
                        }
                    },
                )
            )
        } catch (t: Throwable) {
            // Cancellation is rethrown so this catch of Throwable doesn't swallow coroutine
            // cancellation.
            if (t is CancellationException) throw t
            Timber.e(t)
            return
        }
        // Links are emitted one by one in list order, and each emit can suspend on slow
        // subscribers. An empty list still makes the API call but emits nothing.
        contentLinks.forEach {
            bookmarkUpdateFlow.emit(it)
        }
    }

    override suspend fun getBookmarks(): List<ContentPage> {
        mgwProfileAcquireBound.waitDataForMgw().await()
        // The client must be an MgwNetworkClientImpl at runtime, or this cast throws
        // ClassCastException. Only the first 200 items are asked for (offset 0, limit 200). Null
        // shelves map to an empty list.
        return (mgwNetworkClient as MgwNetworkClientImpl).getPages(
            pageId = "BOOKMARKS",
            offset = 0,
            limit = 200
        ).awaitSingle().shelves.orEmpty().map(pagesMapper::fromShelfResponse)
    }
}
