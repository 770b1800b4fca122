package ru.telvolin.mtstv.huawei.api.domain.usecase

abstract class GetShelvesUseCase : PagingUseCase<PageEntity, ShelfEntity>() {
    /**
     * The empty companion exists so extension functions can target GetShelvesUseCase.Companion.
     */
    companion object
}
