/*
 * Listens to download history events from construction onward and skips to the next track when an
 * event reports the current track as not available now. Collection runs on the default scope for
 * as long as that scope lives.
 */
package ru.telvolin.music.common.media.control

import kotlinx.coroutines.launch
import ru.telvolin.music.common.cache.DownloadHistoryBus
import ru.telvolin.music.common.defaultScope
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.di.MusicPlayerApplicationScope

/**
 * If the current track is reported as not available now, skips it and plays the next one.
 */
@MusicPlayerApplicationScope
class DownloadErrorHandler(
    val playbackControl: PlaybackControl
) {

    init {
        launch()
    }

    private fun getCurrentMusicTrack(): Track? {
        return playbackControl.playbackQueue.currentPlayable.track
    }

    private fun launch() {
        defaultScope.launch {
            DownloadHistoryBus.events().collect(::handleEvent)
        }
    }

    private fun handleEvent(event: DownloadHistoryBus.Event) {
        val currentTrack = getCurrentMusicTrack() ?: return
        // A missing track or Track.NONE means nothing is playing, so the event is ignored.
        if (currentTrack == Track.NONE) return
        if (event.isNotAvailableNow(currentTrack.id)) {
            playbackControl.playNext()
        }
    }
}
