/*
 * Fetches the bookmark shelves from MgwBookmarksRepository in the base use case's run step and
 * returns them unchanged.
 */
package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.huawei_api.mgw.data.MgwBookmarksRepository
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetBookmarksUseCase

/** The "continue watching" shelves from MGW. */
class MgwGetBookmarksUseCaseImpl(
    private val repository: MgwBookmarksRepository,
) : MgwGetBookmarksUseCase() {

    override suspend fun run(): List<Shelf> = repository.getBookmarks()
}
