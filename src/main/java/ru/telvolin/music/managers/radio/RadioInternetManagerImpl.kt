/*
 * Plays an FM station picked by its list position, or pauses and resumes it if it is already the
 * current item. Otherwise it builds a new queue with a station-scoped context. The same position
 * is passed as the start point, and the start is awaited as a suspending call.
 */
package ru.telvolin.music.managers.radio

import kotlinx.coroutines.rx2.await
import ru.telvolin.music.common.media.context.PlaybackContextManager
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.radio.fm.FmRadioProvider
import timber.log.Timber

class RadioInternetManagerImpl(
    private val playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
    private val fmRadioProvider: FmRadioProvider,
    private val playbackControl: PlaybackControl,
) : RadioInternetManager {

    override suspend fun playStation(position: Int) {

        val descriptor = fmRadioProvider.get(position)
        Timber.d("start playing fm-station: [%s]: %s", position, descriptor)
        // This compares the current playable's station with the requested one. On a match,
        // rebuilding the queue is skipped and playback only toggles.
        if (playbackControl.playbackQueue.currentPlayable.fmStationDescriptor != descriptor) {
            playbackQueueBuilderProvider
                .queueBuilder(
                    PlaybackContextManager.createScopedPlaybackContextForFmStation(
                        fmRadioProvider[position],
                    )
                )
                .startFrom(position)
                .with(fmRadioProvider[position])
                .flatMapCompletable { playbackControl.start(it) }
                .await()
        } else {
            playbackControl.toggle()
        }
    }
}
