/*
 * Saves a playback position for a movie or episode through one of two backends, chosen on each
 * call by a config flag. On the MGW path, create returns right away because the save runs as a
 * coroutine in the injected scope. On the Huawei path, the results of the async calls are not used
 * here.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink

class CreateBookmarkUseCase(
    private val huaweiBookmarkUseCase: HuaweiBookmarkUseCase,
    private val mgwCreateBookmarkUseCase: MgwCreateBookmarkUseCase,
    private val configParameterProvider: ConfigParameterProvider,
    private val bookmarkScope: CoroutineScope,
) {
    fun create(position: Long, duration: Long, link: BookmarkableContentLink) {
        // Same cast requirement: any other provider implementation throws here.
        if ((configParameterProvider as ConfigParameterProviderImpl).isMgwBookmarksEnabled()) {
            bookmarkScope.launch {
                // The bookmark is still saved if the scope gets cancelled meanwhile
                withContext(NonCancellable) { mgwCreateBookmarkUseCase.invoke(position, duration, link) }
            }
        } else {
            // On the Huawei path, any other kind of link is ignored, while MGW receives every
            // link.
            if (link is BookmarkableContentLink.Movie) {
                huaweiBookmarkUseCase.createBookmarkAsync(BookmarkType.VOD, link.link.movieContentId, position, duration)
            } else if (link is BookmarkableContentLink.Episode) {
                huaweiBookmarkUseCase.createBookmarkForSeriesAsync(link.link.episodeContentId, link.link.seasonContentId, link.link.seriesContentId, position, duration)
            }
        }
    }
}
