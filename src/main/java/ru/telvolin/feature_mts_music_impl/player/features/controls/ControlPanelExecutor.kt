package ru.telvolin.feature_mts_music_impl.player.features.controls

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

import ru.telvolin.feature_mts_music_impl.domain.IsMusicLikeEnabledUseCase
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.PlaybackMetricHandler
import ru.elsavo.common_api.DispatcherIo

/**
 * Turns intents into playback calls and mirrors playback flows into state. SupervisorJob stops one
 * failed child from cancelling the others, and the handler logs those failures.
 */
internal class ControlPanelExecutor(
    private val playbackControl: MusicPlaybackControl,
    private val playbackMetricHandler: PlaybackMetricHandler?,
    private val isMusicLikeEnabledUseCase: IsMusicLikeEnabledUseCase,
    @DispatcherIo private val dispatcherIo: CoroutineDispatcher,
) : CoroutineExecutor<ControlPanelStore.Intent, Nothing, ControlPanelStore.State, ControlPanelStore.Msg, ControlPanelStore.Label>(
    mainContext = Dispatchers.Main + LoggingExceptionHandler() + SupervisorJob(),
) {

    /**
     * Each subscription gets its own coroutine because collecting these flows suspends for as long
     * as they emit.
     */
    init {
        scope.launch {
            subscribeIsPlaying()
        }
        playbackControl.currentPlayingTrackFlow.onEach { currentTrack ->
            dispatch(ControlPanelStore.Msg.CurrentTrackUpdated(currentTrack))
        }
            .launchIn(scope)
        scope.launch {
            subscribeIsShuffle()
        }
        scope.launch {
            checkIsLikeEnabled()
        }
    }

    override fun executeIntent(
        intent: ControlPanelStore.Intent,
        getState: () -> ControlPanelStore.State,
    ) {
        // Every intent reaches the metric handler first, including OnBackClickRegistered, which is
        // otherwise ignored.
        playbackMetricHandler?.handle(intent)
        when (intent) {
            ControlPanelStore.Intent.TogglePlayPause -> {
                scope.launch { executeTogglePlayPause() }
            }

            is ControlPanelStore.Intent.ToggleFavorite -> if (getState().currentTrackId.isNotEmpty()) {
                // Read before SetFavorite is dispatched, so the toast and the new value both come
                // from the state before the click. The UI flips at once without waiting for
                // toggleLike.
                val isFavorite = getState().isFavorite
                val addToFavorite =
                    !isFavorite // если трек не в любимых, кликнули на like и добавили трек в любимые
                publish(ControlPanelStore.Label.ShowToastFavorite(addedToFavorite = addToFavorite))
                scope.launch { executeToggleFavorite() }
                dispatch(ControlPanelStore.Msg.SetFavorite(isFavorite = addToFavorite))
            }

            is ControlPanelStore.Intent.OnShuffleAvailabilityUpdated -> {
                if (intent.isAvailable) {
                    playbackControl.allQueueTracksFlow
                        .map { tracks -> tracks.isNotEmpty() }
                        .distinctUntilChanged()
                        .map { isAvailable -> ControlPanelStore.Msg.OnShuffleAvailable(isAvailable) }
                        .flowOn(dispatcherIo)
                        .onEach { msg ->
                            dispatch(msg)
                        }
                        .launchIn(scope)
                } else {
                    dispatch(ControlPanelStore.Msg.OnShuffleAvailable(false))
                }
            }


            ControlPanelStore.Intent.ToggleShuffle -> {
                // The toast shows the inverse of the current flag. The state itself changes only
                // when isShuffleFlow emits.
                publish(ControlPanelStore.Label.ShowToastShuffle(isEnable = !getState().isShuffle))
                playbackControl.toggleShuffle()
            }

            is ControlPanelStore.Intent.PlayPreviousTrack -> {
                scope.launch { executePlayPreviousTrack() }
            }

            is ControlPanelStore.Intent.PlayNextTrack -> {
                scope.launch { executePlayNextTrack() }
            }

            ControlPanelStore.Intent.OnBackClickRegistered -> Unit
        }
    }

    override fun dispose() {
        super.dispose()
        playbackMetricHandler?.scope?.cancel()
    }

    private suspend fun executeTogglePlayPause() {
        playbackControl.isPlayingFlow.first().let { isPlaying ->
            if (isPlaying) {
                val track = playbackControl.currentPlayingTrackFlow.map { it }.first()
                // -1 is passed when no track is playing.
                playbackControl.pause(id = track?.id ?: -1)
            } else {
                playbackControl.resume()
            }
        }
    }

    private suspend fun executePlayPreviousTrack() {
        // True only when the queue is non-empty and the entry right before the current track is a
        // chapter. If the current track is at index 0 or missing, getOrNull gets -1 or -2 and
        // returns null, which gives false.
        val isFirstTrackSelected = playbackControl.allQueueTracksFlow
            .scan(emptyList<MusicTrack>() to emptyList<MusicTrack>()) { previousPair, currentTracks ->
                previousPair.second to currentTracks
            }
            .drop(1)
            .first()
            .let { (previous, current) ->
                previous.indexOfFirst { it.id == playbackControl.currentPlayingTrackFlow.map { it }.first()?.id } <= 0 && current.isNotEmpty() &&
                        current.getOrNull(current.indexOfFirst { it.id == playbackControl.currentPlayingTrackFlow.map { it }.first()?.id } - 1)
                            ?.isChapter == true
            }

        playbackControl.skipBackwardTo()

        if (!isFirstTrackSelected) {
            val state = playbackControl.playbackStateFlow.firstOrNull()
            if (state?.isPlaying == false) {
                delay(500)
                playbackControl.skipBackwardTo()
            }
        }
    }

    private suspend fun executePlayNextTrack() {
        // True when no current entry is a chapter. Null entries count as non-chapters.
        val isForceChapter = playbackControl.getCurrentPlayingTracks(toggleToPreviousTrack = false)
            .find { it?.isChapter == true } == null
        playbackControl.skipForwardTo(isForceChapter)

        // When false and playback has stopped after the skip, a second skip with true follows.
        if (!isForceChapter) {
            val state = playbackControl.playbackStateFlow.firstOrNull()
            if (state?.isPlaying == false) {
                // force play
                playbackControl.skipForwardTo(true)
            }
        }
    }

    /**
     * Does nothing when no track is playing or the metric handler is absent.
     */
    private suspend fun executeToggleFavorite() {
        playbackControl.currentPlayingTrackFlow
            .map { track -> track?.toMetrics() }
            .first()
            ?.let { metrics -> playbackMetricHandler?.toggleLike(metrics = metrics) }
    }

    /**
     * Checked once at start. Later changes are not picked up.
     */
    private suspend fun checkIsLikeEnabled() {
        val value = isMusicLikeEnabledUseCase.invoke()
        val msg = ControlPanelStore.Msg.OnFavoriteEnableStatusChanged(isEnable = value)
        dispatch(msg)
    }

    private suspend fun subscribeIsPlaying() {
        playbackControl.isPlayingFlow
            .onEach { value ->
                dispatch(ControlPanelStore.Msg.IsPlayingUpdated(isPlaying = value))
            }
            .collect()
    }

    private suspend fun subscribeIsShuffle() {
        playbackControl.isShuffleFlow
            .onEach { value ->
                dispatch(ControlPanelStore.Msg.SetIsShuffle(isShuffle = value))
            }
            .collect()
    }

    companion object
}
