package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.domain.model.Shelf

abstract class GetShelvesUseCase : PagingUseCase<Shelf>() {

    /** Shelves of the page [pageId]; isLoadMore asks for the next page. */
    class Params(val pageId: String, isLoadMore: Boolean) : PagingUseCase.Params(isLoadMore)

    /**
     * The empty companion exists so extension functions can target GetShelvesUseCase.Companion.
     */
    companion object
}
