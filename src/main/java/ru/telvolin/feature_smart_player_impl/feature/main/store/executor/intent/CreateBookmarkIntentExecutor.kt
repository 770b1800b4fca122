package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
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
     * Builds an episode link from the vod's series, season and episode ids, then hands it to the
     * create use case.
     */
    fun createBookmarkForPlatformSeries(
        vod: Vod,
        profileId: Long,
        accountId: Long,
    ) {
        // A missing series or season id becomes an empty string, so the link is still built.
        val seriesContentId = ContentId.Huawei(vod.seriesId.orEmpty())
        val seasonContentId = ContentId.Huawei(vod.seasonId.orEmpty())
        // The numeric vod id is sent as its string form.
        val episodeContentId = ContentId.Huawei(vod.vodid.toString())
        val bookmarkableContentLink = BookmarkableContentLink.Episode(
            EpisodeLink(
                seriesId = seriesContentId.id,
                seasonId = seasonContentId.id,
                episodeId = episodeContentId.id,
            )
        )
        createBookmarkUseCase
            .create(
                profileId,
                accountId,
                bookmarkableContentLink,
            )
    }
}
