/*
 * Serves MGW pages and shelves by calling MgwNetworkClient and converting each result with one
 * private PagesMapper, so all three reads share the same item filtering and URL building. Page and
 * shelf reads are Observables mapped per emission; the TV shelf read suspends and returns a list.
 */
package ru.elsavo.huawei_api.mgw.data

import io.reactivex.Observable
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.data.PagesRepository
import ru.telvolin.mtstv.huawei.api.domain.model.Page
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.PagesResponse

/** MGW pages, shelves and the TV shelf, mapped to domain shelves by [PagesMapper]. */
class PagesRepositoryImpl(
    private val networkClient: MgwNetworkClient,
    localStorage: HuaweiLocalStorage,
    mgwLinkMapper: MgwLinkMapper,
    shelfItemRatingMapper: ShelfItemRatingMapper,
) : PagesRepository {

    /**
     * Built from the constructor arguments, which are not kept as fields.
     */
    private val pagesMapper = PagesMapper(localStorage, mgwLinkMapper, shelfItemRatingMapper)

    override fun getPages(pageId: String, offset: Int, limit: Int): Observable<Page> =
        networkClient.getPages(pageId, offset, limit).map { fromPagesResponse(it) }

    override fun getShelf(shelfId: String, offset: Int, limit: Int): Observable<Shelf> =
        networkClient.getShelf(shelfId, offset, limit).map { pagesMapper.fromShelfResponse(it) }

    /**
     * A null shelves list yields an empty list.
     */
    override suspend fun getTvShelf(shelfId: String, offset: Int, limit: Int): List<Shelf> =
        networkClient.getTvShelf(shelfId, offset, limit).shelves.orEmpty().map { pagesMapper.fromShelfResponse(it) }

    /** An absent total counts the shelves sent. */
    private fun fromPagesResponse(response: PagesResponse): Page {
        val shelves = response.shelves.orEmpty().map { pagesMapper.fromShelfResponse(it) }
        // A zero total is kept as a real total and only negatives fall back; for example, -1 with
        // 3 shelves gives 3.
        return Page(
            slug = response.slug.orEmpty(),
            title = response.title.orEmpty(),
            total = if (response.total >= 0) response.total else shelves.size,
            shelves = shelves,
            subscriberBlockStatus = response.subscriberBlockStatus.orEmpty(),
        )
    }
}
