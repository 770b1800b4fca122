/*
 * Fetches a shelf from the repository page by page, keeps a running list of its items and
 * publishes the combined list and whether more pages remain. The first page also publishes the
 * shelf title and logo. reloadPages refetches everything already loaded as a single page.
 */
package ru.elsavo.huawei_api.mgw.usecase

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import ru.telvolin.mtstv.huawei.api.data.PagesRepository
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelfUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagingUseCase

open class GetShelfUseCaseImpl(val pagesRepository: PagesRepository) : GetShelfUseCase() {
    override fun getShelfNameObservable(): Subject<Any> = shelfNameObservable
    override fun getShelfLogoStateFlow(): StateFlow<String> = shelfLogoStateFlow

    /**
     * toSerialized lets onNext be called from any thread, and the BehaviorSubject replays the
     * latest title to new subscribers.
     */
    private val shelfNameObservable = BehaviorSubject.create<Any>().toSerialized()
    private val shelfLogoStateFlow = MutableStateFlow("")

    override fun loadPage(params: PagingUseCase.Params, page: Int) =
        (params as GetShelfUseCase.Params).let { shelfParams ->
            getShelf(shelfParams.shelfId, page, shelfParams.pageSize)
                .doOnNext { shelf ->
                    if (page == 0) {
                        shelfNameObservable.onNext(shelf.title)
                        // A null logo URL becomes an empty string, the same as the initial value.
                        shelfLogoStateFlow.value = shelf.logoUrl.orEmpty()
                    }
                }
                .map { shelf ->
                    if (page == 0) {
                        currentItems.clear()
                    }
                    currentItems.addAll(shelf.items)
                    // With pageSize 20, a full page of 20 items means more may follow, while 15
                    // items marks the end.
                    canLoadElse = shelf.items.size >= shelfParams.pageSize
                    // The flag says whether the list was reset, and toList hands out a copy rather
                    // than the live list.
                    Pair(page == 0, currentItems.toList())
                }
                .onErrorReturn {
                    // The failed page is not counted as loaded
                    lastLoadedPage.decrementAndGet()
                    // The error becomes the unchanged list, so the stream continues instead of
                    // failing.
                    Pair(lastLoadedPage.get() == 0, currentItems.toList())
                }
                .doOnNext {
                    itemsObservable.onNext(it)
                    if (!canLoadElse) {
                        canLoadElseObservable.onNext(false)
                    }
                }
        }

    override fun reloadPages(shelfId: String) =
        getShelf(shelfId = shelfId, page = 0, pageSize = currentItems.size)
            .map { shelf ->
                val loadedItems = shelf.items
                currentItems.clear()
                currentItems.addAll(loadedItems)
                loadedItems.toList()
            }
            .firstOrError()

    open fun getShelf(shelfId: String, page: Int, pageSize: Int): Observable<Shelf> =
        pagesRepository.getShelf(shelfId, page, pageSize)
}
