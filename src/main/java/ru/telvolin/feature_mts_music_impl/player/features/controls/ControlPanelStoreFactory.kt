/*
 * Keeps the control panel's dependencies. create returns a DelegatingControlPanelStore built from
 * this factory. createExecutor builds a ControlPanelExecutor from the same fields.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.feature_mts_music_impl.domain.IsMusicLikeEnabledUseCase
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.PlaybackMetricHandler

/** Holds what the control panel's store and executor are built from. */
class ControlPanelStoreFactory(
    val storeFactory: StoreFactory,
    val playbackControl: MusicPlaybackControl,
    val playbackMetricHandler: PlaybackMetricHandler?,
    val isMusicLikeEnabledUseCase: IsMusicLikeEnabledUseCase,
    val dispatcherIo: CoroutineDispatcher,
) {
    /**
     * Each call returns a new executor sharing the same playback control, metric handler and
     * dispatcher.
     */
    internal fun createExecutor(): ControlPanelExecutor = ControlPanelExecutor(
        playbackControl = playbackControl,
        playbackMetricHandler = playbackMetricHandler,
        isMusicLikeEnabledUseCase = isMusicLikeEnabledUseCase,
        dispatcherIo = dispatcherIo,
    )

    /**
     * Each call makes a new store; ControlPanelController calls it once and keeps the result.
     */
    fun create(): ControlPanelStore = DelegatingControlPanelStore(this)
}
