package ru.telvolin.mtstv.huawei.api.domain.usecase

/** One shelves use case per page, so each page keeps its own paging state. */
interface ShelvesUseCaseFactory {
    fun get(pageId: String): GetShelvesUseCase
}
