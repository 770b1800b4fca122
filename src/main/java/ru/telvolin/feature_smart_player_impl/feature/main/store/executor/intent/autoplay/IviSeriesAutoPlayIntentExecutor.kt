/*
 * Moves Ivi series playback on to the following episode. invoke looks up the next episode by the
 * current vodId and publishes FinishPlayback when there is none, including when series info is
 * missing. Otherwise playNextEpisode builds one IviPlayNext message from the current state and
 * that episode and dispatches it. The message reuses the current Ivi media with the content id
 * swapped, and it carries a report entity and a display title.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay

import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.getIviVodId
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke
import ru.telvolin.mtstv.resources.StringProvider

internal class IviSeriesAutoPlayIntentExecutor(
    private val stringProvider: StringProvider,
    private val dispatcher: (PlayerMsg) -> Unit,
    private val publisher: (PlayerLabel) -> Unit
) {
    /** Plays the episode after the current one; at the end of the series playback finishes. */
    operator fun invoke(ivi: PlayerCoreState.Initialized.Ivi, playCause: PlaybackStartCause) {
        val nextEpisode = ivi.seriesInfo?.episodeList?.findNextEpisode(ivi.vodId)
        if (nextEpisode == null) {
            publisher(PlayerLabel.FinishPlayback)
        } else {
            playNextEpisode(ivi, nextEpisode, playCause)
        }
    }

    fun playNextEpisode(ivi: PlayerCoreState.Initialized.Ivi, episode: VodDetails.Episode, playCause: PlaybackStartCause) {
        val iviMediaId = episode.getIviVodId()
        // copy keeps every other field of the current Ivi media, so only the content id points to
        // the next episode.
        val iviMedia = ivi.iviPlayableMedia.copy(contentId = iviMediaId)
        // A missing or non-numeric vod id or media id becomes 0 instead of throwing, and
        // assetStreamId is left empty.
        val vodReportEntity = VodReportEntity(
            vodId = episode.vodId.toIntOrNull() ?: 0,
            mediaId = episode.mediaFiles.firstOrNull()?.mediaId?.toIntOrNull() ?: 0,
            subjectId = episode.subjectId,
            assetStreamId = "",
            code = episode.code
        )
        // The title joins three parts with spaces: the series title with a dot, the season name
        // with a dot (or empty text when no season is found for the episode), and the episode
        // number formatted from sitcomNumber. A missing seasonId is sent as empty text.
        val nextEpisodeMsg = PlayerMsg.IviPlayNext(
            iviPlayableMedia = iviMedia,
            seriesInfo = ivi.seriesInfo,
            isTrailer = ivi.isTrailer,
            vodId = episode.vodId,
            seasonId = episode.seasonId ?: "",
            seriesId = ivi.seriesId,
            title = listOf(
                ivi.seriesInfo?.title + ".",
                ivi.seriesInfo?.episodeList?.let { episodeList ->
                    episodeList.getEpisode(episode.vodId)?.seasonId?.let { episodeList.getSeason(it) }
                }?.name?.plus(".") ?: "",
                stringProvider.getString(R.string.episode_number_string).format(episode.sitcomNumber),
            ).joinToString(" "),
            externalId = ivi.externalId,
            playbackStartCause = playCause,
            vodReportEntity = vodReportEntity,
            isSmoke = episode.isSmoke(),
            subtitle = ivi.title,
            ageRating = ivi.ageRating,
        )
        dispatcher(nextEpisodeMsg)
    }
}
