/*
 * Turns the playback control's duration and position flows into timeline messages for the store.
 * On the Initialize action it starts two coroutines on the main dispatcher, and each one
 * dispatches every non-null value it collects.
 */
package ru.telvolin.feature_mts_music_impl.player.features.timeline

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import timber.log.Timber

/**
 * The supervisor job stops one failing collector from cancelling the other, and the handler logs
 * any uncaught exception through Timber.
 */
internal class TimelineExecutor(
    private val playbackControl: MusicPlaybackControl
) : CoroutineExecutor<Nothing, TimelineStore.Action, TimelineStore.State, TimelineStore.Msg, Nothing>(
    mainContext = Dispatchers.Main + CoroutineExceptionHandler { _, exception -> Timber.e(exception) } + SupervisorJob()
) {

    override fun executeAction(action: TimelineStore.Action) {
        when (action) {
            is TimelineStore.Action.Initialize -> {
                scope.launch {
                    playbackControl.currentTrackDurationFlow.filterNotNull().onEach {
                        dispatch(TimelineStore.Msg.OnDurationUpdated(it))
                    }.collect()
                }
                // This collector runs apart from the duration collector, so neither flow waits on
                // the other. Equal consecutive positions are dropped, so the state is not updated
                // with the same value twice.
                scope.launch {
                    playbackControl.currentPlaybackPosition
                        .filterNotNull()
                        .distinctUntilChanged()
                        .onEach {
                            dispatch(TimelineStore.Msg.OnPositionUpdated(it))
                        }.collect()
                }
            }
        }
    }
}
