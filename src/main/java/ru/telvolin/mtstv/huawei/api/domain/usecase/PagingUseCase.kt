package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads a list a page at a time. [invoke] with [Params.isLoadMore] loads the next page; without,
 * it reloads the pages loaded so far (the first one when none is). Each emission is
 * (is the first page, all items so far); [itemsObservable] repeats them for late subscribers.
 */
abstract class PagingUseCase<T> {

    open class Params(val paginate: Boolean = true, val pageSize: Int = DEFAULT_PAGE_SIZE) {
        val isLoadMore: Boolean get() = paginate
    }

    /** The last page loaded, -1 before the first. */
    protected val lastLoadedPage = AtomicInteger(-1)
    protected val currentItems = CopyOnWriteArrayList<T>()

    @Volatile
    var canLoadElse: Boolean = true
        protected set

    val itemsObservable: Subject<Pair<Boolean, List<T>>> = BehaviorSubject.create<Pair<Boolean, List<T>>>().toSerialized()
    val canLoadElseObservable: Subject<Boolean> = BehaviorSubject.createDefault(true).toSerialized()

    abstract fun loadPage(params: Params, page: Int): Observable<Pair<Boolean, List<T>>>

    operator fun invoke(params: Params): Observable<Pair<Boolean, List<T>>> =
        if (params.isLoadMore) {
            if (!canLoadElse) Observable.just(false to currentItems.toList())
            else loadPage(params, lastLoadedPage.incrementAndGet())
        } else {
            loadPage(params, lastLoadedPage.get().coerceAtLeast(0))
        }

    /** Forgets what was loaded; the next call starts from the first page. */
    open fun reset() {
        lastLoadedPage.set(-1)
        currentItems.clear()
        canLoadElse = true
        canLoadElseObservable.onNext(true)
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
