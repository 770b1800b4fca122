package ru.elsavo.huawei_api.mgw.usecase

import java.util.concurrent.ConcurrentHashMap
import ru.elsavo.huawei_api.mgw.data.PageErrorRepository
import ru.telvolin.mtstv.huawei.api.data.PagesRepository
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelvesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory

/** Keeps one shelves use case per page id, so a page returned to keeps its loaded shelves. */
internal class ShelvesUseCaseFactoryImpl(
    private val pagesRepository: PagesRepository,
    private val pageErrorRepository: PageErrorRepository,
) : ShelvesUseCaseFactory {

    private val useCases = ConcurrentHashMap<String, GetShelvesUseCase>()

    override fun get(pageId: String): GetShelvesUseCase =
        useCases.getOrPut(pageId) { GetShelvesUseCaseImpl(pagesRepository, pageErrorRepository) }
}
