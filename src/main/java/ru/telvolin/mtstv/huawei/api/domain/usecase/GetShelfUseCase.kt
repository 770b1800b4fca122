/*
 * Declares a paged loader of shelf items that can also reload a shelf by id and expose the shelf's
 * name and nullable logo as streams; Params adds the shelf id to paging.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.StateFlow
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase

abstract class GetShelfUseCase : PagingUseCase<ShelfItemBase>() {

    abstract fun reloadPages(shelfId: String): Single<List<ShelfItemBase>>

    abstract fun getShelfNameObservable(): Observable<*>

    abstract fun getShelfLogoStateFlow(): StateFlow<String?>

    class Params(
        val shelfId: String,
        paginate: Boolean = true
    ) : PagingUseCase.Params(paginate)
}
