package ru.telvolin.music.screens.player.domain

import io.reactivex.Observable
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.managers.phonoteka.PhonotekaManager

/** A liked track is one in the user's phonoteka (the library playlist). */
class TrackLikeManagerImpl(
    private val phonotekaManager: PhonotekaManager,
) : TrackLikeManager {

    override fun observeLikeTracks(tracks: List<Track>): Observable<Set<String>> =
        phonotekaManager.likeStateObservable(tracks.map { it.id })
}
