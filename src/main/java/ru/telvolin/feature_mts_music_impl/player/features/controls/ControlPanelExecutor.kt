/*
 * Connects the control panel's intents to the playback controller and turns the controller's flows
 * into store messages. From construction, it collects play state, current track and shuffle state,
 * and reads the like-enabled flag once. Each of these runs in its own coroutine in a main-thread
 * scope with a supervisor job, so a failing child does not cancel its siblings, and uncaught
 * errors are logged by LoggingExceptionHandler. For each intent, executeIntent first hands it to
 * the optional metric handler. It then dispatches a message, publishes a toast label or launches a
 * suspend call on the controller.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ru.telvolin.feature_mts_music_impl.domain.IsMusicLikeEnabledUseCase
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.PlaybackMetricHandler

internal class ControlPanelExecutor(
    private val playbackControl: MusicPlaybackControl,
    private val playbackMetricHandler: PlaybackMetricHandler?,
    private val isMusicLikeEnabledUseCase: IsMusicLikeEnabledUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : CoroutineExecutor<ControlPanelStore.Intent, Nothing, ControlPanelStore.State, ControlPanelStore.Msg, ControlPanelStore.Label>(
    mainContext = Dispatchers.Main + LoggingExceptionHandler() + SupervisorJob(),
) {

    /**
     * Holds the collector that derives shuffle availability from the queue, so that a later
     * availability intent can cancel it; it stays null until the first intent with isAvailable
     * true.
     */
    private var shuffleAvailabilityJob: Job? = null

    /**
     * Subscriptions start when the executor is built, before any intent arrives; each suspending
     * collect gets its own launch so that none waits for another to finish.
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

    override fun executeIntent(intent: ControlPanelStore.Intent) {
        // Reads the store state anew on each call, so both reads in the favorite branch see the
        // current value.
        val getState: () -> ControlPanelStore.State = ::state
        // The metric handler sees every intent before it is handled, including
        // OnBackClickRegistered, which does nothing else here.
        playbackMetricHandler?.handle(intent)
        when (intent) {
            ControlPanelStore.Intent.TogglePlayPause -> {
                scope.launch { executeTogglePlayPause() }
            }

            is ControlPanelStore.Intent.ToggleFavorite -> if (getState().currentTrackId.isNotEmpty()) {
                // Reached only when a track id is set; for example, with isFavorite false the
                // toast reports the track as added and the state becomes true.
                val isFavorite = getState().isFavorite
                val addToFavorite =
                    !isFavorite // если трек не в любимых, кликнули на like и добавили трек в любимые
                publish(ControlPanelStore.Label.ShowToastFavorite(addedToFavorite = addToFavorite))
                scope.launch { executeToggleFavorite() }
                // Runs right after the launch and does not wait for the toggle to finish, so the
                // like icon flips at once.
                dispatch(ControlPanelStore.Msg.SetFavorite(isFavorite = addToFavorite))
            }

            is ControlPanelStore.Intent.OnShuffleAvailabilityUpdated -> {
                // Cancelling first keeps at most one queue collector active and stops an old one
                // from overwriting the false value below.
                shuffleAvailabilityJob?.cancel()
                if (intent.isAvailable) {
                    // A null or empty queue maps to false and any other queue maps to true;
                    // distinctUntilChanged dispatches only on change, and flowOn moves only the
                    // upstream mapping to dispatcherIo.
                    shuffleAvailabilityJob = playbackControl.allQueueTracksFlow
                        .map { tracks -> !tracks.isNullOrEmpty() }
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


            is ControlPanelStore.Intent.ToggleShuffle -> {
                // The label is built from the state before the toggle: isShuffle false gives
                // isEnable true. The new state arrives later through isShuffleFlow.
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

            is ControlPanelStore.Intent.FocusChange ->
                dispatch(ControlPanelStore.Msg.FocusChanged(intent.viewId, intent.hasFocus))
        }
    }

    /**
     * super.dispose cancels the executor's own scope, and the metric handler's scope is then
     * cancelled separately.
     */
    override fun dispose() {
        super.dispose()
        playbackMetricHandler?.scope?.cancel()
    }

    private suspend fun executeTogglePlayPause() {
        playbackControl.togglePlayPause()
    }

    private suspend fun executePlayPreviousTrack() {
        playbackControl.togglePrevious()
    }

    private suspend fun executePlayNextTrack() {
        playbackControl.toggleNext()
    }

    /**
     * The like goes to the track playing at the moment of the click.
     */
    private suspend fun executeToggleFavorite() {
        playbackControl.toggleCurrentTrackFavorite()
    }

    /**
     * Runs once at construction, so a later change of the like flag is not picked up by this
     * executor.
     */
    private suspend fun checkIsLikeEnabled() {
        val value = isMusicLikeEnabledUseCase.invoke()
        val msg = ControlPanelStore.Msg.OnFavoriteEnableStatusChanged(isEnable = value)
        dispatch(msg)
    }

    /**
     * The collect suspends for as long as the flow is active, which is why init launches it
     * separately.
     */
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
