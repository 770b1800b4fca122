/*
 * Lists the playback analytics events: a fully listened ad, reaching 30% of a track, and a
 * per-playable track event.
 */
package ru.telvolin.music.analytics

import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.data.audio.Track

interface PlaybackEvent {
    fun fullListenedAdvEvent()
    fun trackPlayed30Percent(track: Track, currPosition: Int)
    fun sendEventTrack(mPlayable: Playable)
}
