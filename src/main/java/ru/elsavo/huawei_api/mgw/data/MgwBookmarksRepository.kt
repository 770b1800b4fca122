/*
 * Suspend calls to save, delete and list bookmarks, plus a flow of the content links whose
 * bookmark changed.
 */
package ru.elsavo.huawei_api.mgw.data

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink

/** Watch positions (bookmarks) on MGW; [bookmarkUpdateFlow] tells which content changed. */
interface MgwBookmarksRepository {
    val bookmarkUpdateFlow: Flow<BookmarkableContentLink>

    suspend fun saveBookmark(position: Long, duration: Long, link: BookmarkableContentLink)

    /**
     * Deletes the bookmarks of a whole list of links in one call.
     */
    suspend fun deleteBookmarks(contentLinks: List<BookmarkableContentLink>)

    suspend fun getBookmarks(): List<ContentPage>
}
