/*
 * Turns player flows and control-panel intents into playback metrics. The init block collects
 * three flows on the scope: track changes, position with duration, and player state. Each one
 * writes into a single PlaybackState held in a MutableStateFlow, and the metric calls read it back
 * through playbackState. A track switch sends a stop for the old track when it was playing and a
 * next or previous click when history reports a toggle, then records TrackSwitchedAction. handle
 * stores button texts, sends favourite and shuffle clicks, and notes a back press.
 */
package ru.telvolin.feature_mts_music_impl.domain

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.telvolin.feature.music.domain.model.PlayerState
import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.domain.PlaybackMetricSender.ButtonClickEvent
import ru.telvolin.feature_mts_music_impl.player.features.controls.ControlPanelStore
import timber.log.Timber

/**
 * The default scope uses a SupervisorJob, so one failing collector does not cancel the others, and
 * the handler logs any uncaught exception through Timber.
 */
class PlaybackMetricHandler(
    private val playbackControl: MusicPlaybackControl,
    private val playbackMetricSender: PlaybackMetricSender,
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> Timber.e(e) }
    )
) {

    private val playbackStateFlow = MutableStateFlow(PlaybackState())
    val playbackState
        get() = playbackStateFlow.value

    // Holds the last next and previous button texts, written by handle and read when a track
    // switch is attributed to a toggle; a missing key gives an empty string through orEmpty.
    private val buttonTextMap = ConcurrentHashMap<ControlButton, String>(ControlButton.values().size)
    // Set by OnBackClickRegistered and never cleared here, so every pause after a back press
    // reports cause USER.
    private var hasBackPressCallback = false

    init {
        // A new track counts if its contentId or title differs from the current one; a track
        // matching both is ignored.
        playbackControl
            .currentPlayingTrackFlow
            .filterNotNull()
            .filter { it.contentId != playbackState.track?.contentId || it.title != playbackState.track?.title }
            .onEach { track ->
                val pbState = playbackState
                // The previous track stops playing when a new one arrives
                scope.launch {
                    // pbState was taken before the track is replaced below, so the stop metric
                    // describes the outgoing track.
                    if (playbackStateFlow.value.lastPlayerState == PlayerState.PLAYING) {
                        onPaused(pbState)
                    }
                }
                scope.launch {
                    // Runs in its own coroutine, apart from the pause check above, so the two have
                    // no fixed order between them.
                    trySendNextPrevButtonClick(pbState, track)
                    playbackControl.history.offer(TrackSwitchedAction)
                }
                playbackStateFlow.update { it.copy(track = track) }
            }
            .launchIn(scope)
        // combine emits once both flows have a value, then again on each change of either; a null
        // position or duration is stored as 0.
        combine(
            playbackControl.currentPlaybackPosition,
            playbackControl.currentTrackDurationFlow
        ) { currentPosition, duration ->
            playbackStateFlow.update {
                it.copy(currentPosition = currentPosition ?: 0, duration = duration ?: 0)
            }
        }.launchIn(scope)
        playbackControl.playerStateFlow
            .onEach {
                // Metrics are sent before the next onEach stores the new state, so lastPlayerState
                // still holds the previous state during these calls.
                when (it) {
                    PlayerState.PLAYING -> onPlaying()
                    PlayerState.PAUSED -> onPaused(playbackState)
                    PlayerState.ERROR -> playbackMetricSender.sendPlaybackError(playbackState)
                    else -> Unit
                }
            }
            .onEach {
                playbackStateFlow.update { state -> state.copy(lastPlayerState = it) }
            }
            .launchIn(scope)
    }

    // Marks playback as started, which snapshots startPlayPosition, then sends the start with its
    // cause from history, then records PlayingAction in history.
    private suspend fun onPlaying() {
        updateIsPlayingStatus(isPlaying = true)
        playbackMetricSender.sendPlaybackStart(
            playbackState,
            playbackControl.history.getPlaybackStartCause()
        )
        playbackControl.history.offer(PlayingAction)
    }

    // Next wins when history reports both a next and a previous toggle.
    private suspend fun trySendNextPrevButtonClick(state: PlaybackState, track: Track) {
        if (playbackControl.history.hasNextTrackEventByToggle()) {
            playbackMetricSender.sendButtonClick(
                ButtonClickEvent.Next,
                state,
                track,
                buttonTextMap[ControlButton.NEXT_TRACK].orEmpty()
            )
        } else if (playbackControl.history.hasPrevTrackEventByToggle()) {
            playbackMetricSender.sendButtonClick(
                ButtonClickEvent.Previous,
                state,
                track,
                buttonTextMap[ControlButton.PREV_TRACK].orEmpty()
            )
        }
    }

    suspend fun onPaused(state: PlaybackState) {
        updateIsPlayingStatus(isPlaying = false)
        // A registered back press means the user stopped playback
        val cause = if (hasBackPressCallback) HistoryCause.USER else playbackControl.history.getPlaybackStopCause()
        // The played span uses the latest state, not the state argument. For example, a start at
        // 30000 and a pause at 45000 give 15000, in the units the position flow uses.
        playbackMetricSender.sendPlaybackStop(
            state,
            cause,
            playbackState.currentPosition - playbackState.startPlayPosition
        )
    }

    fun handle(intent: ControlPanelStore.Intent) {
        // handle returns at once. Next and previous intents only store their text, and the click
        // metric is sent later when the track actually switches.
        scope.launch {
            when (intent) {
                ControlPanelStore.Intent.TogglePlayPause,
                is ControlPanelStore.Intent.OnShuffleAvailabilityUpdated -> Unit
                is ControlPanelStore.Intent.PlayNextTrack -> {
                    buttonTextMap[ControlButton.NEXT_TRACK] = intent.text
                }
                is ControlPanelStore.Intent.PlayPreviousTrack -> {
                    buttonTextMap[ControlButton.PREV_TRACK] = intent.text
                }
                is ControlPanelStore.Intent.ToggleFavorite -> {
                    playbackMetricSender.sendButtonClick(
                        ButtonClickEvent.Favourite,
                        playbackState,
                        null,
                        intent.text
                    )
                }
                is ControlPanelStore.Intent.ToggleShuffle -> {
                    playbackMetricSender.sendButtonClick(
                        ButtonClickEvent.Shuffle,
                        playbackState,
                        null,
                        intent.text
                    )
                }
                ControlPanelStore.Intent.OnBackClickRegistered -> {
                    hasBackPressCallback = true
                }
                else -> Unit
            }
        }
    }

    fun updateIsPlayingStatus(isPlaying: Boolean) {
        playbackStateFlow.update {
            it.copy(
                isPlaying = isPlaying,
                startPlayPosition = if (isPlaying) {
                    // Reads the flow's current value rather than it. A pause keeps the old start,
                    // so the stop metric can subtract it.
                    playbackState.currentPosition
                } else {
                    it.startPlayPosition
                }
            )
        }
    }

    private enum class ControlButton {
        NEXT_TRACK,
        PREV_TRACK,
    }
}
