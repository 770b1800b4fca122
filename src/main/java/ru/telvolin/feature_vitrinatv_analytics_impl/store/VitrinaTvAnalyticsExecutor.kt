/*
 * Turns player intents into MediaScope event requests. onStateChanged detects a change of channel
 * or playback type and closes the old content's measurement. Once loadConfig yields a config, it
 * sends the start event and runs the heartbeat loop. contentMs, pauseMs and periodStartedAt are
 * shared by every path. countPeriod must run before any state change that alters how the elapsed
 * interval is classified, and each send reports these counters in whole seconds.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

import android.media.AudioManager
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManager
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.analytics.media_scope.VolumeProvider
import ru.telvolin.mtstv.common.media.tv.domain.usecase.GetCurrentProgramUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeModeType
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopePlaybackParams
import ru.telvolin.mtstv.huawei.api.domain.mediascope.MediaScopeControlGroupUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeConfig
import ru.telvolin.mtstv.mgw_orwell_api.model.OrwellChannel
import timber.log.Timber

/**
 * VitrinaTV (MediaScope) measurement of one TV player: loads the channel's MediaScope config, sends
 * the start event when a channel starts, heartbeats with the watched and paused seconds while it
 * plays, the pause-end, error and end events.
 */
internal class VitrinaTvAnalyticsExecutor(
    private val mgwChannelsConfigManager: MgwChannelsConfigManager,
    private val mediaScopeUseCase: MediaScopeControlGroupUseCase,
    private val getCurrentProgramUseCase: GetCurrentProgramUseCase,
    private val volumeProvider: VolumeProvider,
    private val tvPlayer: TvPlayer,
) : CoroutineExecutor<VitrinaTvAnalyticsIntent, VitrinaTvAnalyticsAction, VitrinaTvAnalyticsState, VitrinaTvAnalyticsMsg, Nothing>() {

    /**
     * Heartbeat loop of the current content; it is cancelled on a channel change and in dispose.
     */
    private var heartBeatJob: Job? = null
    /**
     * Milliseconds watched of the current content; reset to zero when a new channel starts.
     */
    private var contentMs = 0L
    /**
     * Milliseconds counted while paused, muted or not playing; reset together with contentMs.
     */
    private var pauseMs = 0L
    /**
     * Wall-clock time in milliseconds from which countPeriod measures the next interval.
     */
    private var periodStartedAt = 0L

    override fun executeAction(action: VitrinaTvAnalyticsAction) {
        when (action) {
            VitrinaTvAnalyticsAction.SubscribeToMgwChannelsConfig -> scope.launch {
                // Emissions that are not a Map are skipped; the cast checks only that the value is
                // a Map, not its key or value types.
                mgwChannelsConfigManager.channelsConfigStateFlow.filterNotNull().collect { channels ->
                    @Suppress("UNCHECKED_CAST")
                    (channels as? Map<String, OrwellChannel>)?.let { dispatch(VitrinaTvAnalyticsMsg.SaveMgwChannels(it)) }
                }
            }
        }
    }

    override fun executeIntent(intent: VitrinaTvAnalyticsIntent) {
        when (intent) {
            is VitrinaTvAnalyticsIntent.OnPlayerStateChanged -> onStateChanged(intent.state, intent)
            is VitrinaTvAnalyticsIntent.OnContentFormatChanged -> dispatch(SaveBitrate(intent.contentFormat.bitrate))
            VitrinaTvAnalyticsIntent.OnPlayerPause -> {
                // Counting before the paused flag is saved classifies the interval up to now by
                // the pre-pause state, so 12 s of playback go to contentMs.
                countPeriod()
                dispatch(SavePausedState(true))
            }
            VitrinaTvAnalyticsIntent.OnPlayerResume -> {
                // The interval that just ended was paused, so it goes to pauseMs before the flag
                // is cleared; the pauseEnd event then carries the updated pauseSec.
                countPeriod()
                dispatch(SavePausedState(false))
                send { it.events.pauseEnd }
            }
            // Buffering is counted as pause time: nothing is shown while it lasts.
            VitrinaTvAnalyticsIntent.OnPlayerBufferingStart -> countPeriod()
            VitrinaTvAnalyticsIntent.OnPlayerBufferingEnd -> countPeriod()
            is VitrinaTvAnalyticsIntent.OnPlayerError -> send { it.events.error }
            is OnPlayerStreamReady -> dispatch(SaveInitialBufferingData(intent.loadTimeMs, intent.initialBufferingMs))
            is OnSubtitlesShowOrHide -> dispatch(SubtitlesShowOrHide(intent.isShow))
        }
    }

    private fun onStateChanged(newState: TvPlayerState, intent: VitrinaTvAnalyticsIntent.OnPlayerStateChanged) {
        val oldState = state()
        // A change of channel number or of playback type counts as new content, so switching the
        // same channel from LIVE to DVR also ends and restarts the measurement.
        val channelChanged = oldState.tvPlayerState.channel?.number != newState.channel?.number ||
            oldState.tvPlayerState.type != newState.type
        // The first channel gets no end event. The end event goes out before the new player state
        // is saved, so its mode and stream timestamp describe the content being left.
        if (channelChanged && oldState.tvPlayerState.channel != null) {
            countPeriod()
            send { it.events.contentEnd }
            heartBeatJob?.cancel()
        }
        dispatch(VitrinaTvAnalyticsMsg.SavePlayerState(intent.state, intent.metrics))
        // An unchanged channel keeps its counters and heartbeat, and a player with no channel
        // starts nothing.
        if (!channelChanged || newState.channel == null) return
        contentMs = 0
        pauseMs = 0
        // Counters restart at the switch, so the first heartbeat interval is measured from here.
        periodStartedAt = System.currentTimeMillis()
        scope.launch {
            // Without a config (no URL or a failed load), neither the start event nor the
            // heartbeat runs for this channel.
            val config = loadConfig() ?: return@launch
            send(config, config.events.firstPlayOrAdvertising)
            heartBeatJob = scope.launch {
                while (isActive) {
                    // heartBeatPeriod is in seconds, so 30 gives a 30 000 ms wait; both heartbeat
                    // URL lists then go out in one request with freshly counted seconds.
                    delay(config.heartBeatPeriod.toLong() * 1000)
                    countPeriod()
                    send(config, config.events.heartBeat + config.events.heartBeatTns)
                }
            }
        }
    }

    /** The config of the current channel, from the cache or loaded once per channel and URL. */
    private suspend fun loadConfig(): MediaScopeConfig? {
        // A cached config is reused without a request.
        state().cachedMediaScopeConfig?.let { return it }
        val url = state().currentChannelMediaScopeConfigUrl ?: return null
        // The key is read before the suspending request, so the loaded config is saved under the
        // key that was current when loading began.
        val key = state().mediaScopeCacheKey
        // The request runs on IO; any failure is logged and yields null instead of throwing.
        return runCatching { withContext(Dispatchers.IO) { mediaScopeUseCase.getMediaScopeConfig(url).await() } }
            .onFailure { Timber.e(it) }
            .getOrNull()
            ?.also { dispatch(VitrinaTvAnalyticsMsg.SaveMediaScopeConfig(key, it)) }
    }

    /** Adds the time since the last count to the watched or to the paused seconds. */
    private fun countPeriod() {
        val now = System.currentTimeMillis()
        // A muted music stream counts as paused time, as do an explicit pause and a player that is
        // not playing.
        val muted = volumeProvider.audioService.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        // With periodStartedAt 10 000 and now 25 000, playing and audible, contentMs grows by 15
        // 000 and is later reported as contentSec 15.
        if (state().playerPaused || muted || !tvPlayer.isPlaying()) pauseMs += now - periodStartedAt else contentMs += now - periodStartedAt
        periodStartedAt = now
    }

    private fun send(urls: (MediaScopeConfig) -> List<String>) {
        // Without a cached config the event is dropped, so the pause-end, error and end events
        // depend on an earlier successful loadConfig.
        val config = state().cachedMediaScopeConfig ?: return
        send(config, urls(config))
    }

    private fun send(config: MediaScopeConfig, urls: List<String>) {
        // An empty URL list sends nothing.
        if (urls.isEmpty()) return
        val playerState = state().tvPlayerState
        val now = System.currentTimeMillis()
        val live = playerState.type == TvPlayerState.PlaybackType.LIVE
        // Live streams use now as streamTimestamp; otherwise it is programme start plus player
        // position, so start 1 000 000 ms and position 60 000 ms give 1 060 s. timezoneOffset is
        // in seconds, for example 10 800 for UTC+3.
        val params = MediaScopePlaybackParams(
            mode = if (live) MediaScopeModeType.LIVE else MediaScopeModeType.DVR,
            eventTimestamp = now / 1000,
            streamTimestamp = (if (live) now else (playerState.actualProgram?.startTime ?: now) + tvPlayer.getPositionMs()) / 1000,
            timezoneOffset = TimeZone.getDefault().getOffset(now) / 1000,
            contentSec = contentMs / 1000,
            pauseSec = pauseMs / 1000,
        )
        // Sending is not awaited by the caller; errors are only logged.
        scope.launch(Dispatchers.IO) {
            runCatching { mediaScopeUseCase.sendEvents(urls, params).await() }.onFailure { Timber.e(it) }
        }
    }

    override fun dispose() {
        // The heartbeat is cancelled before the executor's own scope is disposed.
        heartBeatJob?.cancel()
        super.dispose()
    }
}
