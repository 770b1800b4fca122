/*
 * Turns the currently playing track from playback control into DetailsReceived messages for the
 * track details store. The poster and icon URLs are built from the same raw cover at sizes 600 and
 * 200.
 */
package ru.telvolin.feature_mts_music_impl.player.features.track_details

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl

class TrackDetailsExecutor(private val playbackControl: MusicPlaybackControl) :
    CoroutineExecutor<Nothing, Unit, TrackDetailsStore.State, TrackDetailsStore.Msg, Nothing>() {

    init {
        // Collection starts as soon as the executor is constructed and runs on the executor's own
        // scope, so it lasts as long as that scope does.
        scope.launch {
            // Null emissions are dropped, so when no track is playing the previous details stay in
            // the state.
            playbackControl.currentPlayingTrackFlow.filterNotNull().onEach { currentTrack ->
                TrackDetailsStore.Msg.DetailsReceived(
                    title = currentTrack.title,
                    artist = currentTrack.artistName,
                    posterUrl = buildPosterUrl(600, currentTrack.rawCoverUrl),
                    iconUrl = buildPosterUrl(200, currentTrack.rawCoverUrl)
                ).let(::dispatch)
            }.collect()
        }
    }
}
