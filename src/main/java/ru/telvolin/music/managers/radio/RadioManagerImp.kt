/*
 * Starts or toggles radio station playback. play fetches the station descriptor from the network
 * API, builds a queue with a station-scoped context and awaits the start. Both toggle methods
 * first check whether the current context is a radio context for the same station id, and only
 * toggle in that case.
 */
package ru.telvolin.music.managers.radio

import io.reactivex.Completable
import kotlinx.coroutines.rx2.await
import ru.telvolin.music.common.media.context.PlaybackContextManager
import ru.telvolin.music.common.media.context.RadioPlaybackContext
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.radio.StationId
import ru.telvolin.radio.network.RadioApiProvider
import timber.log.Timber

class RadioManagerImp(
    private val playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
    private val playbackControl: PlaybackControl,
    private val radioApiProvider: RadioApiProvider,
) : RadioManager {

    override suspend fun play(stationId: StationId) {
        // Suspends until the Rx station request emits. A failing request throws here, and nothing
        // is queued.
        val descriptor: StationDescriptor = radioApiProvider
            .station(stationId)
            .await()

        playbackQueueBuilderProvider
            .queueBuilder(PlaybackContextManager.createScopedPlaybackContextForStation(descriptor))
            .with(descriptor)
            .flatMapCompletable { playbackControl.start(it) }
            .await()
    }

    override suspend fun togglePlay(stationId: StationId) {
        val playbackContext = playbackControl.playbackQueue.playbackContext
        // Identity is by station id only. Any other context type or another station falls through
        // to a full play.
        if (playbackContext is RadioPlaybackContext && playbackContext.stationDescriptor.id() == stationId) {
            playbackControl.toggle()
        } else {
            play(stationId)
        }
    }

    override fun togglePlayStationDescriptor(descriptor: StationDescriptor): Completable {
        val playbackContext = playbackControl.playbackQueue.playbackContext
        return if (playbackContext is RadioPlaybackContext && playbackContext.stationDescriptor.id() == descriptor.id()) {
            // The toggle runs immediately when this method is called, not on subscription, and the
            // returned Completable is already complete.
            playbackControl.toggle()
            Completable.complete()
        } else {
            // playbackControl.start runs only once the caller subscribes. Errors are logged and
            // still reach the subscriber.
            playbackQueueBuilderProvider.queueBuilder(PlaybackContextManager.createScopedPlaybackContextForStation(descriptor))
                .with(descriptor)
                .flatMapCompletable { bundle -> playbackControl.start(bundle) }
                .doOnError(Timber::e)
        }
    }
}
