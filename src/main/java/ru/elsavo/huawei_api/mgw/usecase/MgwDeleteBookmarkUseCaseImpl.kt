package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.huawei_api.mgw.data.MgwBookmarksRepository
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwDeleteBookmarkUseCase

/** Forgets the watch position of a film or an episode on MGW ("remove from history"). */
class MgwDeleteBookmarkUseCaseImpl(
    private val repository: MgwBookmarksRepository,
) : MgwDeleteBookmarkUseCase() {

    override suspend fun run(params: BookmarkableContentLink) = repository.deleteBookmarks(listOf(params))
}
