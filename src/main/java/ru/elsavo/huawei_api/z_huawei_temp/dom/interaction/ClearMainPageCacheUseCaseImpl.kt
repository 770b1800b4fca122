/*
 * Clears the cached shelves of every main page by resetting the shelves use case for each
 * MainPageType's page id, one type at a time in declaration order.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.epg_domain.usecase.ClearMainPageCacheUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory
import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.elsavo.common_api.entity.MainPageType

class ClearMainPageCacheUseCaseImpl(
    private val shelvesUseCase: ShelvesUseCaseFactory,
) : NoArgBaseCoroutineUseCase<Unit>(),
    ClearMainPageCacheUseCase {
    override suspend fun run() {
        MainPageType.values().forEach {
            shelvesUseCase.get(it.pageId).reset()
        }
    }
}
