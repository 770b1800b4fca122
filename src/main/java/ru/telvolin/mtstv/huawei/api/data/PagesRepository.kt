package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.Observable
import ru.telvolin.mtstv.huawei.api.domain.model.Page
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf

/** MGW pages (a page is a list of shelves) and single shelves, read a slice at a time. */
interface PagesRepository {
    /** Shelves [offset]..[offset]+[limit] of the page [pageId]. */
    fun getPages(pageId: String, offset: Int, limit: Int): Observable<Page>

    /** Items [offset]..[offset]+[limit] of the shelf [shelfId]. */
    fun getShelf(shelfId: String, offset: Int, limit: Int): Observable<Shelf>

    /** The TV shelf [shelfId] (channels with what runs now). */
    suspend fun getTvShelf(shelfId: String, offset: Int, limit: Int): List<Shelf>
}
