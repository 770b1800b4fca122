package ru.telvolin.music.users_content_storage_api

import io.reactivex.Observable
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.users_content_storage_api.models.TrackDateWrapper

/** The users' content storage's history of played tracks. */
interface PlayerHistoryStorage {
    fun getDatedTracksHistory(): Observable<List<TrackDateWrapper>>
    fun insertTrack(tracks: List<Track>)
}
