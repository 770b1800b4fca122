package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Asks the page with the given id to load its shelves again. */
interface SetTvPageRefreshUseCase {
    suspend operator fun invoke(pageId: String)
}
