package ru.telvolin.mtstv.huawei.api.data

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent

/** The user's "continue watching" content, for the launcher's Watch Next row. */
interface WatchNextRepository {

    suspend fun getWatchNextContent(): WatchNextContent

    /** The cards of the Watch Next shelf, in the order the backend gives them. */
    data class WatchNextContent(val items: List<ShelfItemContent>)
}
