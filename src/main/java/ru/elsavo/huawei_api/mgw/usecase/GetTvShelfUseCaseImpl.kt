/*
 * Fetches one page of a TV shelf on the I/O dispatcher and exposes the first shelf of the answer
 * as an RxJava Observable. The fetch starts when getShelf is called, not when the Observable is
 * subscribed; the Observable only waits for the result.
 */
package ru.elsavo.huawei_api.mgw.usecase

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.mtstv.huawei.api.data.PagesRepository
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.elsavo.common_api.DispatcherIo
import timber.log.Timber

internal class GetTvShelfUseCaseImpl(pagesRepository: PagesRepository, private val dispatcherIo: CoroutineDispatcher) :
    GetShelfUseCaseImpl(pagesRepository) {

    private val scope = CoroutineScope(SupervisorJob() + dispatcherIo + CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) })

    override fun getShelf(shelfId: String, page: Int, pageSize: Int): Observable<Shelf> {
        // Any failure stays inside the Deferred and is rethrown by await in rxSingle, so
        // subscribers get it as onError. An empty answer makes first() fail the same way.
        val shelvesAsync = scope.async {
            pagesRepository.getTvShelf(shelfId, page, pageSize)
        }
        // The TV page answers with its shelves; the shelf asked for is the first.
        return rxSingle(DispatcherIo(dispatcherIo)) { shelvesAsync.await().first() }.toObservable()
    }
}
