/*
 * Sends music playback analytics events. Each public suspend method switches to the injected
 * dispatcher, which is IO by default. It then reads the track, position and duration from a
 * PlaybackState snapshot and builds an event builder, adding the shared MusicItemMetricInfo where
 * the event uses it. Finally it passes the builder to AnalyticService through sendEvent. If the
 * state has no track, the method sends nothing and returns normally. The methods share no mutable
 * state, so they can be called in any order.
 */
package ru.telvolin.feature_mts_music_impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.common.MusicItemMetricInfo
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService

class PlaybackMetricSender(
    private val analyticService: AnalyticService,
    private val musicItemMetricInfo: MusicItemMetricInfo,
    private val dispatcher: CoroutineDispatcher =  Dispatchers.IO
) {

    /**
     * The constant name, lowercased, becomes the event name in sendButtonClick (for example,
     * Shuffle gives "shuffle"), so renaming a constant changes the reported value.
     */
    enum class ButtonClickEvent {
        Favourite,
        Previous,
        Next,
        Shuffle
    }

    // Sending is not cancelled together with the caller.
    private suspend fun sendEvent(builder: EventBuilder) {
        withContext(NonCancellable) {
            analyticService.sendEvent(builder)
        }
    }

    suspend fun sendButtonClick(
        event: ButtonClickEvent,
        state: PlaybackState,
        nextTrack: Track?,
        buttonText: String
    ) {
        withContext(dispatcher) {
            // Returning from withContext skips building and sending without signalling the caller.
            val track = state.track ?: return@withContext
            val currentPosition = state.currentPosition
            val duration = state.duration
            val eventName = event.name
            val builder = MusicButtonClickEventBuilder(
                track,
                nextTrack,
                currentPosition,
                duration,
                eventName.lowercase(),
                buttonText
            )
            sendEvent(builder)
        }
    }

    suspend fun sendPlaybackError(state: PlaybackState) {
        withContext(dispatcher) {
            val track = state.track ?: return@withContext
            val duration = state.duration
            // The error event passes the shared metric info and leaves the three trailing optional
            // arguments null.
            val builder = MusicPlaybackErrorEventBuilder(track, duration, musicItemMetricInfo, null, null, null)
            sendEvent(builder)
        }
    }

    suspend fun sendPlaybackStart(state: PlaybackState, cause: HistoryCause) {
        withContext(dispatcher) {
            val track = state.track ?: return@withContext
            val duration = state.duration
            // Start and stop use the same builder type and differ only by name; start omits
            // playtime.
            val builder = MusicPlaybackStartEventBuilder(
                "playback_start",
                track,
                duration,
                cause,
                musicItemMetricInfo
            )
            sendEvent(builder)
        }
    }

    suspend fun sendPlaybackStop(state: PlaybackState, cause: HistoryCause, playtimeMs: Int) {
        withContext(dispatcher) {
            val track = state.track ?: return@withContext
            val duration = state.duration
            // Stop adds playtimeMs, which the caller supplies as the listened time in
            // milliseconds.
            val builder = MusicPlaybackStartEventBuilder(
                "playback_stop",
                track,
                duration,
                cause,
                musicItemMetricInfo,
                playtimeMs
            )
            sendEvent(builder)
        }
    }
}
