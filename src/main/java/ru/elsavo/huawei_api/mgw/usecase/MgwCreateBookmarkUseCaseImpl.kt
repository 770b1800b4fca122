package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.huawei_api.mgw.data.MgwBookmarksRepository
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwCreateBookmarkUseCase

/** Saves the watch position of a film or an episode on MGW. */
class MgwCreateBookmarkUseCaseImpl(
    private val repository: MgwBookmarksRepository,
) : MgwCreateBookmarkUseCase {

    override suspend fun invoke(position: Long, duration: Long, link: BookmarkableContentLink) =
        repository.saveBookmark(position, duration, link)
}
