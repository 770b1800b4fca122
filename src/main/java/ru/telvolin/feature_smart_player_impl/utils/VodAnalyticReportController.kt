/*
 * Reports VOD player analytics: playback start and stop events go through PlaybackAnalyticsImpl,
 * and button and shelf-show events go through AnalyticService. Both playback events take screen
 * name, opened-card metrics and applied filters from the implementation's local info repo. A
 * three-value state plus the playStartedAt timestamp link the two playback events, so calls are
 * expected in the order play then pause. A stop event is sent only after a counted start, and it
 * carries the wall-clock time since that start. Both dependencies come from inject holders and are
 * read through their value on use.
 */
package ru.telvolin.feature_smart_player_impl.utils

import java.util.Locale
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType
import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PlaybackStartEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PlaybackStopEventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackAnalytics
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.analytics.feature.player.AnalyticMovieStoryType
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.elsavo.common_api.entity.ContentProvider
import ru.elsavo.common_api.entity.SearchShelfMetrics

class VodAnalyticReportController {
    /**
     * The holder is unwrapped on every access of analyticService, so the service is resolved only
     * when a button or shelf event is first sent.
     */
    private val analyticServiceLazy = inject<AnalyticService>(AnalyticService::class.java)
    val analyticService: AnalyticService get() = analyticServiceLazy.value

    private val playbackAnalytics = inject<PlaybackAnalytics>(PlaybackAnalytics::class.java)

    /**
     * Gates the playback events: a start is sent in any state except PlayedSent, and a stop is
     * sent only in PlayedSent.
     */
    private var state = ReportState.Idle

    /**
     * Wall-clock milliseconds of the last start event; 0 means no start is pending, and every
     * pause call resets it to 0.
     */
    private var playStartedAt = 0L

    private enum class ReportState {
        Idle,
        PlayedSent,
        StopSent,
    }

    /**
     * Repeated calls while PlayedSent send nothing, so one start event is reported per play-pause
     * cycle; after a stop (StopSent) the next call reports a new start.
     */
    fun sendVodPlayedEvent(
        isTrailer: Boolean,
        isEpisode: Boolean,
        seasonNumber: Int?,
        episodeNumber: Int?,
        position: Long,
        contentId: String,
        contentName: String,
        contentGid: String?,
        contentProvider: ContentProvider,
        playbackStartCause: PlaybackStartCause,
        playerMetrics: PlayerMetrics,
        type: MovieStoryType?,
        searchSource: String?,
    ) {
        if (state != ReportState.PlayedSent) {
            // A non-null movie story type wins over the flags, so a movie story trailer is still
            // reported as KINOSTORIES.
            val playbackType = when {
                type != null -> PlaybackContentType.KINOSTORIES
                isTrailer -> PlaybackContentType.TRAILER
                isEpisode -> PlaybackContentType.SERIES
                else -> PlaybackContentType.MOVIE
            }
            // The timestamp is reset on every sent start, including starts that do not change the
            // state.
            playStartedAt = System.currentTimeMillis()
            // The string serves only the state check below; for example, position -1 gives "", so
            // the event is sent but the state stays put, and the next call sends another start.
            val positionString = if (position >= 0) position.toString() else ""
            val movieStoryType = when (type) {
                MovieStoryType.FILM -> AnalyticMovieStoryType.FILM
                MovieStoryType.SERIES -> AnalyticMovieStoryType.SERIAL
                null -> null
            }
            val searchShelfMetrics = SearchShelfMetrics(searchSource)
            // The cast requires the injected PlaybackAnalytics to be a PlaybackAnalyticsImpl; any
            // other implementation raises ClassCastException here.
            val playbackAnalyticsImpl = playbackAnalytics.value as PlaybackAnalyticsImpl
            val localInfoRepo = playbackAnalyticsImpl.googleAnalyticsLocalInfoRepo
            val openedCardMetrics = localInfoRepo.openedCardMetrics
            // Card metrics are attached only when the opened card is the one being played.
            val cardMetrics = if (openedCardMetrics?.cardId == contentId) localInfoRepo.openedCardMetrics else null
            // Filters are converted to string key-value pairs and become null when the repo holds
            // no applied filters.
            val builder = PlaybackStartEventBuilder(
                localInfoRepo.screenNameMtsOpenScreen,
                playbackType,
                contentProvider,
                contentId,
                contentName,
                contentGid,
                seasonNumber,
                episodeNumber,
                playerMetrics = playerMetrics,
                cardMetrics = cardMetrics,
                cause = playbackStartCause,
                type = movieStoryType,
                filters = localInfoRepo.appliedFilters?.entries?.associate { (key, value) -> key.toString() to value.toString() },
                searchShelfMetrics = searchShelfMetrics,
            )
            playbackAnalyticsImpl.maybeSendEvent(playbackAnalyticsImpl.getEventBuilder("playback_start", builder))
            // Only a non-negative position marks the start as reported.
            if (positionString.isNotEmpty()) {
                state = ReportState.PlayedSent
            }
        }
    }

    fun sendVodPausedEvent(
        isTrailer: Boolean,
        isEpisode: Boolean,
        seasonNumber: Int?,
        episodeNumber: Int?,
        contentId: String,
        contentName: String,
        contentGid: String?,
        contentProvider: ContentProvider,
        playerMetrics: PlayerMetrics,
        type: MovieStoryType?,
        searchSource: String?
    ) {
        // Both conditions must hold, so a pause without a counted start sends nothing; for
        // example, a start at 10000 ms and a pause at 25000 ms report playtimeMs 15000.
        if (state == ReportState.PlayedSent && playStartedAt > 0) {
            val playbackType = when {
                type != null -> PlaybackContentType.KINOSTORIES
                isTrailer -> PlaybackContentType.TRAILER
                isEpisode -> PlaybackContentType.SERIES
                else -> PlaybackContentType.MOVIE
            }
            val watchedTimeMillis = System.currentTimeMillis() - playStartedAt
            val movieStoryType = when (type) {
                MovieStoryType.FILM -> AnalyticMovieStoryType.FILM
                MovieStoryType.SERIES -> AnalyticMovieStoryType.SERIAL
                null -> null
            }
            val searchShelfMetrics = SearchShelfMetrics(searchSource)
            val playbackAnalyticsImpl = playbackAnalytics.value as PlaybackAnalyticsImpl
            val localInfoRepo = playbackAnalyticsImpl.googleAnalyticsLocalInfoRepo
            val openedCardMetrics = localInfoRepo.openedCardMetrics
            // Card metrics are attached only when the opened card is the one being played.
            val cardMetrics = if (openedCardMetrics?.cardId == contentId) localInfoRepo.openedCardMetrics else null
            val builder = PlaybackStopEventBuilder(
                localInfoRepo.screenNameMtsOpenScreen,
                playbackType,
                contentProvider,
                contentId,
                contentName,
                contentGid,
                seasonNumber,
                episodeNumber,
                playtimeMs = watchedTimeMillis,
                playerMetrics = playerMetrics,
                cardMetrics = cardMetrics,
                type = movieStoryType,
                filters = localInfoRepo.appliedFilters?.entries?.associate { (key, value) -> key.toString() to value.toString() },
                searchShelfMetrics = searchShelfMetrics,
            )
            playbackAnalyticsImpl.maybeSendEvent(playbackAnalyticsImpl.getEventBuilder("playback_stop", builder))
            // Moving to StopSent lets the next play call send a fresh start event.
            state = ReportState.StopSent
        }
        // Cleared on every call, so a later pause cannot reuse an old start time.
        playStartedAt = 0L
    }

    fun sendButtonEvent(
        eventName: String,
        buttonId: String?,
        buttonText: String?,
        contentId: String?,
        contentGid: String?,
        contentName: String?,
        contentType: PlaybackContentType,
        contentProvider: ContentProvider?,
    ) {
        // The event is an anonymous EventBuilder named by the caller's eventName, and its
        // parameters are attached through appendIfNotNull.
        val buttonShowEvent = object : EventBuilder(eventName) {}
        // content_type is the enum name lowercased with Locale.ROOT, so MOVIE becomes "movie"
        // whatever the device locale; current_time is the send moment in milliseconds.
        buttonShowEvent.appendIfNotNull(
            mapOf(
                "screen" to "/vod_player",
                "button_id" to buttonId,
                "button_text" to buttonText,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_name" to contentName,
                "content_type" to contentType.name.lowercase(Locale.ROOT),
                "content_provider" to contentProvider,
                "current_time" to System.currentTimeMillis(),
            )
        )
        analyticService.sendEvent(buttonShowEvent)
    }

    fun sendShelfShowEvent(
        shelfName: String,
        shelfId: String,
        contentId: String,
        contentGid: String?,
        contentName: String,
        contentType: PlaybackContentType
    ) {
        // The shelf is always reported on "/vod_player" at position "1", whatever shelf is passed
        // in.
        analyticService.onShelfShowed(
            screenName = "/vod_player",
            position = "1",
            name = shelfName,
            shelfId = shelfId,
            vodType = contentId,
            vodId = contentGid,
            vodName = contentName,
            contentType = contentType,
        )
    }
}
