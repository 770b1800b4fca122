package ru.telvolin.feature_mts_music_impl.player.features.controls

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.telvolin.feature_mts_music_impl.domain.IsMusicLikeEnabledUseCase
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.PlaybackMetricHandler
import ru.elsavo.common_api.DispatcherMain

/**
 * Owns the control panel store. Shuffle is offered only while the queue is not a radio:
 * notRadioFlow feeds the store's shuffle availability.
 */
class ControlPanelController(
    storeFactory: StoreFactory,
    dispatcher: DispatcherMain,
    dispatcherIO: CoroutineDispatcher,
    playbackControl: MusicPlaybackControl,
    isMusicLikeEnabledUseCase: IsMusicLikeEnabledUseCase,
    playbackMetricHandler: PlaybackMetricHandler?,
    notRadioFlow: Flow<Boolean>,
) {
    /** The context the screen binds this store's states and events in. */
    val coroutineContext: CoroutineContext = dispatcher

    val store: ControlPanelStore = ControlPanelStoreFactory(
        storeFactory = storeFactory,
        playbackControl = playbackControl,
        playbackMetricHandler = playbackMetricHandler,
        isMusicLikeEnabledUseCase = isMusicLikeEnabledUseCase,
        dispatcherIo = dispatcherIO,
    ).create()

    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    init {
        notRadioFlow
            .onEach { isAvailable ->
                if (!store.isDisposed) store.accept(ControlPanelStore.Intent.OnShuffleAvailabilityUpdated(isAvailable))
            }
            .launchIn(scope)
    }

    /** The screen stops: a back press from here on counts as the user stopping playback. */
    fun onStop() {
        store.accept(ControlPanelStore.Intent.OnBackClickRegistered)
    }

    /** Stops following the queue type; the screen disposes the store itself. */
    fun dispose() {
        scope.cancel()
    }
}
