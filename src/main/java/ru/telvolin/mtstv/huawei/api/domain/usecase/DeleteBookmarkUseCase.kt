package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink

/** Drops a film or an episode from "continue watching", on MGW or on the platform as the config says. */
class DeleteBookmarkUseCase(
    private val huaweiBookmarkUseCase: HuaweiBookmarkUseCase,
    private val mgwDeleteBookmarkUseCase: MgwDeleteBookmarkUseCase,
    private val configParameterProvider: ConfigParameterProvider,
) {
    suspend operator fun invoke(link: BookmarkableContentLink) {
        if ((configParameterProvider as ConfigParameterProviderImpl).isMgwBookmarksEnabled()) {
            mgwDeleteBookmarkUseCase(link)
        } else {
            val itemId = when (link) {
                is BookmarkableContentLink.Movie -> link.link.movieContentId
                is BookmarkableContentLink.Episode -> link.link.episodeContentId
            }
            huaweiBookmarkUseCase.deleteBookmarkAsync(BookmarkType.VOD, DELETE_ONE, itemId)
        }
    }

    private companion object {
        /** The platform's deleteType for deleting just the listed items. */
        const val DELETE_ONE = 0
    }
}
