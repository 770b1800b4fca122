/*
 * Reads the watch-next shelves from MgwNetworkClient, maps each one through its own PagesMapper
 * and joins their items into one list.
 */
package ru.elsavo.huawei_api.mgw.data

import ru.telvolin.mtstv.huawei.api.data.WatchNextRepository
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/** The MGW watch-next shelves as one list of cards, shelf by shelf, in the backend's order. */
class WatchNextRepositoryImpl(
    private val mgwNetworkClient: MgwNetworkClient,
    localStorage: HuaweiLocalStorage,
    mgwLinkMapper: MgwLinkMapper,
    shelfItemRatingMapper: ShelfItemRatingMapper,
) : WatchNextRepository {
    private val pagesMapper = PagesMapper(localStorage, mgwLinkMapper, shelfItemRatingMapper)

    /**
     * Only items that are ShelfItemContent instances are kept; items of other classes are dropped,
     * and shelf and item order is preserved. Unlike the page reads, shelves is used here without a
     * null fallback.
     */
    override suspend fun getWatchNextContent(): WatchNextRepository.WatchNextContent =
        WatchNextRepository.WatchNextContent(
            mgwNetworkClient.getWatchNextContent().shelves.flatMap { pagesMapper.fromShelfResponse(it).items.filterIsInstance<ShelfItemContent>() },
        )
}
