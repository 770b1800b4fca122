/*
 * Declares the read side of the stored-track store. Each get and is method returns a Single, which
 * gives one result per subscription. Each observe method returns an Observable, which can emit a
 * list more than once while it is subscribed. Apart from the stream type, the methods differ only
 * by name, and the two by-artist reads also take an artistId.
 */
package ru.telvolin.music.database.repositories.track

import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.repositories.SharedTrackRepository

/** The user's stored tracks and podcast episodes, sorted and filtered as the library screens list them. */
interface TrackRepository : SharedTrackRepository {
    fun getAllTracksByAlphaBet(): Single<List<Track>>
    fun getAllTracksByTimeStamp(): Single<List<Track>>
    fun getCashedTracksByArtist(artistId: String): Single<List<Track>>
    fun getFavoriteTracksByArtist(artistId: String): Single<List<Track>>
    fun getPodcasts(): Single<List<Track>>
    fun getTracks(): Single<List<Track>>
    fun getTracksAllTypes(): Single<List<Track>>
    fun getTracksIsPermanent(): Single<List<Track>>
    /**
     * The only read here that yields a Boolean rather than a list of tracks.
     */
    fun isCachedTracks(): Single<Boolean>
    fun observeAllFavoritesPodcastEpisodesByAlphaBet(): Observable<List<Track>>
    fun observeAllFavoritesPodcastEpisodesByCached(): Observable<List<Track>>
    fun observeAllPodcastsByAlphaBet(): Observable<List<Track>>
    fun observeAllPodcastsByTimeStamp(): Observable<List<Track>>
    fun observeCachedPodcastsByTimeStamp(): Observable<List<Track>>
    fun observeCachedTracksByAlphaBet(): Observable<List<Track>>
    fun observeCachedTracksByArtistName(): Observable<List<Track>>
    fun observeCachedTracksByTimeStamp(): Observable<List<Track>>
    fun observePodcastsByTimeStamp(): Observable<List<Track>>
    fun observeTracksByAlphabet(): Observable<List<Track>>
    fun observeTracksByTimeStamp(): Observable<List<Track>>
}
