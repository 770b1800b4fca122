/*
 * Saves the viewing position as a bookmark when the player holds platform content. invoke converts
 * millisecond progress into whole seconds and uses the full duration while the tail chapter plays.
 * It then writes a movie link, or, when the vod has a series id, an episode link that
 * createBookmarkForPlatformSeries builds. Other core states and trailers write nothing.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import java.util.concurrent.TimeUnit
import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
import ru.telvolin.feature_smart_player_impl.feature.main.store.ChaptersControlState
import ru.telvolin.feature_smart_player_impl.feature.main.store.CurrentChapter
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.PlayerProgressState
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MovieLink
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink
import ru.telvolin.mtstv.huawei.api.domain.usecase.CreateBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
import ru.elsavo.common_api.Vod
import ru.elsavo.common_api.entity.ContentId

internal class CreateBookmarkIntentExecutor(
    private val createBookmarkUseCase: CreateBookmarkUseCase,
    private val getCopyVodByEpisode: GetCopyVodByEpisode,
) {
    /**
     * Saves where the platform player is: an episode by its series/season/episode link, a movie by
     * its id. Ivi content keeps its bookmarks in the SDK.
     */
    fun invoke(
        coreState: PlayerCoreState,
        progressState: PlayerProgressState,
        chaptersControlState: ChaptersControlState,
    ) {
        // Any core state other than Initialized.Platform returns here without a bookmark.
        val platform = coreState as? PlayerCoreState.Initialized.Platform ?: return
        if (platform.isTrailerEpisode || platform.isContentTrailer) return
        // toSeconds drops the remainder, so 90999 ms becomes 90 s; the position is truncated the
        // same way.
        val duration = TimeUnit.MILLISECONDS.toSeconds(progressState.totalDurationMs)
        // In the closing credits the title counts as watched to the end.
        val position = if (chaptersControlState.currentChapter is CurrentChapter.Tail) {
            duration
        } else {
            TimeUnit.MILLISECONDS.toSeconds(progressState.currentPositionMs)
        }
        val vod = platform.vod
        // A null or empty seriesId means a movie, and its link uses vodid as text.
        if (vod.seriesId.isNullOrEmpty()) {
            createBookmarkUseCase.create(position, duration, BookmarkableContentLink.Movie(MovieLink(vod.vodid.toString())))
        } else {
            createBookmarkForPlatformSeries(vod, position, duration)
        }
    }

    /**
     * Builds the three-part episode link from the vod's series, season and episode ids. Each id is
     * wrapped in ContentId.Huawei and only its id string is passed on, together with the position
     * and duration in seconds that the caller already computed.
     */
    fun createBookmarkForPlatformSeries(
        vod: Vod,
        position: Long,
        duration: Long,
    ) {
        val seriesContentId = ContentId.Huawei(vod.seriesId.orEmpty())
        val seasonContentId = ContentId.Huawei(vod.seasonId.orEmpty())
        val episodeContentId = ContentId.Huawei(vod.vodid.toString())
        val bookmarkableContentLink = BookmarkableContentLink.Episode(
            EpisodeLink(
                seriesContentId = seriesContentId.id,
                seasonContentId = seasonContentId.id,
                episodeContentId = episodeContentId.id,
            )
        )
        createBookmarkUseCase
            .create(
                position,
                duration,
                bookmarkableContentLink,
            )
    }
}
