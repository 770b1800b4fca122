package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.bookmarks

import ru.telvolin.mtstv.huawei.api.data.entity.base.Bookmark
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** Creates [bookmarks]; [extensionFields] are sent along as the request's own extension fields. */
data class CreateBookmarkRequest(val bookmarks: List<Bookmark>, val extensionFields: List<NamedParameter>? = null)

/** Deletes bookmarks of [bookmarkTypes]; [deleteType] 0 deletes the listed ones, 1 all. */
data class DeleteBookmarkRequest(
    val bookmarkTypes: List<BookmarkType>?,
    val deleteType: Int?,
    val subContentIDList: List<String>? = null,
)

data class GetBookmarksRequest(
    val bookmarkTypes: List<String>?,
    val count: Int,
    val sortType: String?,
    val filter: Filter?,
    val offset: Int,
) {
    /** Only bookmarks of content rated [ratingID] or lower. */
    data class Filter(val ratingID: Int)
}
