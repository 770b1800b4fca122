/*
 * Sends playback start and stop analytics events for live channels. A small state machine makes
 * sure a start is not sent twice in a row and a stop is sent only after a start.
 * sendChannelPlayedEvent records the start time and moves the state to PlayedSent.
 * sendChannelPausedEvent, if a start was sent, reports a stop with the time elapsed since then and
 * moves the state to StopSent. Both events are built and sent through the injected
 * PlaybackAnalytics, cast to its implementation. After a stop, the next play call sends a new
 * start event.
 */
package ru.telvolin.mtstv.common.media

import ru.telvolin.mtstv.analytics.builders.appmetrica.PlaybackStartEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PlaybackStopEventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackAnalytics
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.entity.SearchShelfMetrics
import timber.log.Timber

/**
 * Контроллер для отправки событий сопутствующие отправке событий о начале просмотра и паузы
 *
 * Идентифицирует первое событие о начале просмотра в рамках одного экземпляра плеера
 */
class LiveAnalyticReportController {

    /**
     * This holds the wall-clock millis of the last start event sent. 0 means there is no measured
     * start, and the pause method resets it to 0 on every call.
     */
    private var playStartedAt: Long = 0
    internal val analyticService: AnalyticService by inject(clazz = AnalyticService::class.java)
    private val playbackAnalytics: PlaybackAnalytics by
        inject(clazz = PlaybackAnalytics::class.java)

    private var state: ReportState = ReportState.Idle

    fun sendChannelPlayedEvent(
        contentType: PlaybackContentType,
        channel: ChannelComposed,
        contentId: String?,
        programId: String?,
        time: Long?,
        playerMetrics:PlayerMetrics,
        searchShelfMetrics: SearchShelfMetrics?
    ) {
        // time is only logged here and is never passed into the event.
        Timber.d("sendChannelPlayedEvent($state, $time)")
        // Repeated play calls without a stop in between are ignored, so play, play, pause yields
        // one start event and one stop event.
        if (state == ReportState.PlayedSent)
            return

        playStartedAt = System.currentTimeMillis()
        val service: AnalyticService = playbackAnalytics as PlaybackAnalyticsImpl
        service.maybeSendEvent(
            service.getEventBuilder(
                "playback_start",
                PlaybackStartEventBuilder(
                    "/tv_player",
                    contentType,
                    null,
                    contentId ?: "",
                    programId ?: "",
                    null,
                    null,
                    null,
                    channel.static.id ?: "",
                    channel.static.name ?: "",
                    playerMetrics,
                    null,
                    PlaybackStartCause.AUTO,
                    null,
                    null,
                    searchShelfMetrics
                )
            )
        )
        state = ReportState.PlayedSent
    }

    fun sendChannelPausedEvent(
        channel: ChannelComposed,
        contentId: String?,
        programId: String?,
        playerMetrics:PlayerMetrics,
        contentType: PlaybackContentType,
        searchShelfMetrics:SearchShelfMetrics?
    ) {
        // A pause without a preceding start, or a second pause after a stop, sends nothing and
        // only clears the start time.
        if ((state == ReportState.PlayedSent) && (playStartedAt > 0)) {
            val service: AnalyticService = playbackAnalytics as PlaybackAnalyticsImpl
            // The duration is the current time minus playStartedAt. For example, a start at
            // 1000000 and a pause at 1045000 reports 45000 ms.
            service.maybeSendEvent(
                service.getEventBuilder(
                    "playback_stop",
                    PlaybackStopEventBuilder(
                        "/tv_player",
                        contentType,
                        null,
                        contentId ?: "",
                        programId ?: "",
                        null,
                        null,
                        null,
                        channel.static.id ?: "",
                        channel.static.name ?: "",
                        System.currentTimeMillis() - playStartedAt,
                        playerMetrics,
                        null,
                        null,
                        null,
                        searchShelfMetrics
                    )
                )
            )
            state = ReportState.StopSent
        }
        playStartedAt = 0
    }

    private enum class ReportState {
        Idle,
        PlayedSent,
        StopSent
    }
}
