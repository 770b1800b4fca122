/*
 * Loads pages of shelves for a page id from PagesRepository and publishes the gathered shelf list,
 * with a footer shelf added when the rules allow, to itemsObservable. loadPage picks one of three
 * paths: fetch the next page on load-more, replay the held shelves when the requested page is
 * already loaded, or reset and reload pages 0 through the requested one. createPageObservable
 * updates the shared state (total, currentItems, lastLoadedPage, canLoadElse) as each page is
 * mapped, so pages must be handled one at a time. If a full reload fails, the use case may report
 * a page error and falls back to placeholder shelves.
 */
package ru.elsavo.huawei_api.mgw.usecase

import io.reactivex.Observable
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.HttpException
import ru.telvolin.mtstv.huawei.api.data.PagesRepository
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelvesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagingUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.elsavo.common_api.entity.MainPageType
import ru.elsavo.huawei_api.mgw.data.PageErrorRepository
import ru.elsavo.huawei_api.mgw.data.PageErrorRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.PageException
import timber.log.Timber

internal class GetShelvesUseCaseImpl(
    private val pagesRepository: PagesRepository,
    private val pageErrorRepository: PageErrorRepository,
) : GetShelvesUseCase() {
    /**
     * Item count reported by the most recently mapped page. It stays zero until a page arrives,
     * which leaves the footer range 5..0 empty, so no footer is added before then.
     */
    private var total: Int = 0

    override fun loadPage(paginatedParams: PagingUseCase.Params, nextPageNumber: Int): Observable<Pair<Boolean, List<Shelf>>> {
        // Smart cast that throws ClassCastException if any other Params subtype is passed.
        paginatedParams as GetShelvesUseCase.Params
        return if (paginatedParams.isLoadMore) {
            createPageObservable(nextPageNumber, paginatedParams)
                .onErrorReturn {
                    Timber.e(it)
                    lastLoadedPage.decrementAndGet()
                    return@onErrorReturn (lastLoadedPage.get() == 0) to currentItems.toList()
                }
                .doOnNext { items ->
                    val shelvesSize = items.second.size
                    // A footer shelf is appended once enough shelves are shown and no more than the total
                    if (shelvesSize in itemsAboveWhichWeShowFooter..total) {
                        // The footer goes into a copy, so currentItems never holds it. Example: 12
                        // shelves with total 12 falls in 5..12 and gets a footer, while 4 shelves
                        // do not.
                        val updatedItems = items.second.toMutableList().apply {
                            add(Shelf.create(ShelfType.FOOTER))
                        }.toList()
                        itemsObservable.onNext(items.first to updatedItems)
                    } else {
                        itemsObservable.onNext(items)
                    }
                    // Publishes false once the held shelves have reached the server total, as set
                    // in createPageObservable.
                    if (!canLoadElse) canLoadElseObservable.onNext(false)
                }
        } else {
            // Pages up to the requested one are already loaded: reuse the cached shelves
            if (lastLoadedPage.get().let { it >= 0 && nextPageNumber <= it }) {
                // The flag is false here because replayed data is not a freshly loaded first page.
                Observable.just(false to currentItems.toList())
                    .doOnNext { items ->
                        val shelvesSize = items.second.size
                        if (shelvesSize in itemsAboveWhichWeShowFooter..total) {
                            val updatedItems = items.second.toMutableList().apply {
                                add(Shelf.create(ShelfType.FOOTER))
                            }.toList()
                            itemsObservable.onNext(items.first to updatedItems)
                        } else {
                            itemsObservable.onNext(items)
                        }
                        if (!canLoadElse) canLoadElseObservable.onNext(false)
                    }
            } else {
                reset()

                // For example, nextPageNumber 2 fetches pages 0, 1 and 2 strictly in turn, because
                // concatMap waits for each one. lastLoadedPage therefore ends at 2, and toList
                // folds the pages into one emission.
                Observable.range(0, nextPageNumber + 1)
                    .concatMap { createPageObservable(it, paginatedParams) }
                    .toList().toObservable()
                    .map { (lastLoadedPage.get() == 0) to currentItems.toList() }
                    .onErrorReturn {
                        Timber.e(it)
                        // Only the TV page reports errors. HTTP 451 becomes TimeZone and anything
                        // else becomes Other, and the result is emitted from a coroutine without
                        // waiting. The cast throws if another PageErrorRepository implementation
                        // is injected.
                        if (paginatedParams.pageId == MainPageType.TV.pageId) {
                            rxSingle(EmptyCoroutineContext) {
                                val cause = if (it is HttpException && it.code() == 451) {
                                    PageException.TimeZone(pageId = paginatedParams.pageId)
                                } else {
                                    PageException.Other(pageId = paginatedParams.pageId)
                                }
                                (pageErrorRepository as PageErrorRepositoryImpl).showExceptionFlow.emit(cause)
                            }.subscribe()
                        }
                        // On the MAIN page a failed load still yields these four placeholder
                        // shelves, and every other page falls back to the shelves already held.
                        val emptyItems = mutableListOf<Shelf>().apply {
                            if (paginatedParams.pageId == MainPageType.MAIN.pageId) {
                                add(Shelf.create(ShelfType.FAVORITE_CHANNELS))
                                add(Shelf.create(ShelfType.BOOKMARK))
                                add(Shelf.create(ShelfType.FAVORITE_VOD))
                                add(Shelf.create(ShelfType.NOW_ON_TV))
                            }
                        }
                        currentItems.addAllAbsent(emptyItems)
                        return@onErrorReturn (lastLoadedPage.get() == 0) to currentItems.toList()
                    }
                    .doOnNext { items ->
                        val shelvesSize = items.second.size
                        if (shelvesSize in itemsAboveWhichWeShowFooter..total) {
                            val updatedItems = items.second.toMutableList().apply {
                                add(Shelf.create(ShelfType.FOOTER))
                            }.toList()
                            itemsObservable.onNext(items.first to updatedItems)
                        } else {
                            itemsObservable.onNext(items)
                        }
                        if (!canLoadElse) canLoadElseObservable.onNext(false)
                    }
            }
        }
    }

    private fun createPageObservable(
        pageNumber: Int,
        paginatedParams: GetShelvesUseCase.Params
    ): Observable<Pair<Boolean, List<Shelf>>> =
        pagesRepository.getPages(paginatedParams.pageId, pageNumber * paginatedParams.pageSize, paginatedParams.pageSize)
            .map { page ->
                total = page.total
                currentItems.addAllAbsent(page.shelves)
                lastLoadedPage.set(pageNumber)
                // More can be loaded while fewer shelves are held than the server total, so 20 of
                // 35 leaves this true.
                canLoadElse = currentItems.size < total
                (pageNumber == 0) to currentItems.toList()
            }

    companion object {
        /**
         * The lowest shelf count that gets a footer appended.
         */
        private const val itemsAboveWhichWeShowFooter = 5
    }
}
