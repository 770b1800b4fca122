package ru.telvolin.music.screens.player.domain

import io.reactivex.Observable
import ru.telvolin.music.data.audio.Track

/** The user's likes of tracks. */
interface TrackLikeManager {

    /** The ids of those of [tracks] that are liked, again on every change. */
    fun observeLikeTracks(tracks: List<Track>): Observable<Set<String>>
}
