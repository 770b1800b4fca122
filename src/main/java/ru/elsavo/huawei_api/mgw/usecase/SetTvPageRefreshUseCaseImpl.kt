package ru.elsavo.huawei_api.mgw.usecase

import ru.telvolin.mtstv.huawei.api.data.TvPageRefreshRepository
import ru.telvolin.mtstv.huawei.api.domain.usecase.SetTvPageRefreshUseCase

/** Asks the page with the given id to load its shelves again. */
class SetTvPageRefreshUseCaseImpl(
    private val tvPageRefreshRepository: TvPageRefreshRepository,
) : SetTvPageRefreshUseCase {

    override suspend fun invoke(pageId: String) = tvPageRefreshRepository.refresh(pageId)
}
