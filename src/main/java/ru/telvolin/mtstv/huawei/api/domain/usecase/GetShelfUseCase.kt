package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.StateFlow

abstract class GetShelfUseCase : PagingUseCase<GetShelfUseCase.Params, AssetEntity>() {

    abstract fun reloadPages(shelfId: String): Single<List<AssetEntity>>

    abstract fun getShelfNameObservable(): Observable<String>

    abstract fun getShelfLogoStateFlow(): StateFlow<String?>

    /**
     * paginate defaults to true and is forwarded unchanged to PagingUseCase.Params.
     */
    class Params(
        val shelfId: String,
        paginate: Boolean = true
    ) : PagingUseCase.Params(paginate)
}
