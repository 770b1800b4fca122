package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.toBooleanByOneOrZero
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSeriesDetailUseCase

internal class AddAnnounceEpisodeIntentExecutor(
    private val seriesDetailUseCase: HuaweiSeriesDetailUseCase,
    private val scope: CoroutineScope,
    private val dispatcher: (PlayerMsg) -> Unit,
    publisher: (PlayerLabel) -> Unit
) {
    /**
     * Any failure in the launched lookup, including a failed await, goes to the publisher as a
     * LogError label.
     */
    private val exceptionHandler = SimpleExceptionHandler { error ->
        publisher(
            PlayerLabel.LogError(
                message = "Exception on get announcement VL episode details",
                throwable = error
            )
        )
    }

    fun getAnnouncementDetails(
        announcementEpisode: VodDetails.Episode,
        playList: SeriesPlayList
    ) {
        // Returns at once. The playlist changes later, only after the details request has
        // finished.
        scope.launch(exceptionHandler.logOnErrorHandler) {
            val details = seriesDetailUseCase.getEpisodeVodDetails(announcementEpisode.vodId).await()

            // The episode is added only when its first trailer is an announcement and the episode is marked as coming soon
            if (details.trailers.isNotEmpty() && details.trailers.firstOrNull()
                ?.customFields?.findCustomFieldStringByName("isAnnouncement").toBooleanByOneOrZero() &&
                details.customFields?.findCustomFieldStringByName("isSoon").toBooleanByOneOrZero()
            ) {
                // The fetched trailers are put on the episode before it joins the playlist.
                announcementEpisode.trailers = details.trailers

                playList.addAnnouncementEpisode()

                // The store is told about the playlist only after the announcement episode has
                // been added.
                dispatcher(PlayerMsg.UpdateEpisodesPlaylist(playList))
            }
        }
    }
}
