package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink

/** Saves the watch position ([position] of [duration], ms) of a film or an episode on MGW. */
interface MgwCreateBookmarkUseCase {
    suspend operator fun invoke(position: Long, duration: Long, link: BookmarkableContentLink)
}
