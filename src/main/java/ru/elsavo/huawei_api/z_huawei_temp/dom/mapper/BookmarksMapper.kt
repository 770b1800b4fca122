package ru.elsavo.huawei_api.z_huawei_temp.dom.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.base.Bookmark
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.bookmarks.GetBookmarksResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.BookmarkForDb

/** Bookmarks between the VSP answers, the local cache and the UI. */
object BookmarksMapper {

    private const val COUNT_BITS = 10
    private const val POSITION_BITS = 20
    private const val COUNT_MASK = (1L shl COUNT_BITS) - 1
    private const val POSITION_MASK = (1L shl POSITION_BITS) - 1

    /**
     * Packs a programme bookmark into the one number the server keeps (rangeTime): the save time
     * and the position to the second (positions up to 12 days) and the save count (up to 1023).
     */
    fun codeUpdatePositionAndCount(updateTime: Long, position: Long, count: Long): Long =
        ((updateTime / 1000) shl (POSITION_BITS + COUNT_BITS)) or
            (((position / 1000).coerceIn(0, POSITION_MASK)) shl COUNT_BITS) or
            count.coerceIn(0, COUNT_MASK)

    /** The position (ms), save time (epoch ms) and save count packed by [codeUpdatePositionAndCount]. */
    fun decodeUpdatePositionAndCount(value: Long): Triple<Long, Long, Long> = Triple(
        ((value shr COUNT_BITS) and POSITION_MASK) * 1000,
        (value ushr (POSITION_BITS + COUNT_BITS)) * 1000,
        value and COUNT_MASK,
    )

    fun toDb(bookmarks: List<Bookmark>?): List<BookmarkForDb> = bookmarks.orEmpty().map { bookmark ->
        BookmarkForDb(
            itemID = bookmark.itemID,
            bookmarkType = bookmark.bookmarkType,
            customFields = bookmark.customFields,
            extensionFields = bookmark.extensionFields,
            rangeTime = bookmark.rangeTime,
            sitcomNO = bookmark.sitcomNO?.toIntOrNull(),
            subContentID = bookmark.subContentID,
            updateTime = bookmark.updateTime,
        )
    }

    /** The bookmarks just created on the server, for the cache. */
    fun toDbFromBookmark(bookmarks: List<Bookmark>): List<BookmarkForDb> = toDb(bookmarks)

    fun toUi(bookmarks: List<BookmarkForDb>): List<BookmarkForUI> = bookmarks.map {
        BookmarkForUI(it.itemID, it.bookmarkType, it.rangeTime, it.updateTime ?: 0L, it.subContentID)
    }

    /** The bookmarked VODs as list items; label images are relative to [urlPrefixForLabel]. */
    fun toVodItems(response: GetBookmarksResponse, urlPrefixForLabel: String): List<VodItem> =
        response.contents.orEmpty().mapNotNull { BaseMapper.mapVodItem(it.vod, urlPrefixForLabel) }

    /** The programme bookmarks whose programme (and so its channel) came with the answer. */
    fun toProgramItems(response: GetBookmarksResponse): List<ProgramBookmark> {
        val programs = response.contents.orEmpty().mapNotNull { it.playbill }.associateBy { it.id }
        return response.bookmarks.orEmpty()
            .filter { it.bookmarkType == BookmarkType.PROGRAM }
            .mapNotNull { bookmark ->
                val program = programs[bookmark.itemID] ?: return@mapNotNull null
                val channelId = program.channel?.id ?: return@mapNotNull null
                val (position, updateTime, count) = decodeUpdatePositionAndCount(bookmark.rangeTime)
                ProgramBookmark(
                    id = bookmark.itemID,
                    channel = ProgramBookmark.Channel(channelId),
                    rangeTime = position,
                    startTime = program.startTime,
                    updateTime = updateTime,
                    count = count,
                    name = program.name,
                )
            }
    }
}
