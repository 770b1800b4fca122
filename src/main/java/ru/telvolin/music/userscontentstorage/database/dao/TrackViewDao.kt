package ru.telvolin.music.userscontentstorage.database.dao

import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.models.views.TrackView

/** The Room DAO of track_view: the stored tracks with their album link and artists, one row per track (grouped by original id). */
interface TrackViewDao {
    fun getTracks(): Single<List<TrackView>>
    fun getTracksAllTypes(): Single<List<TrackView>>
    fun getPodcasts(): Single<List<TrackView>>
    fun getAllTracksByAlphaBet(): Single<List<TrackView>>
    fun getTracksFromAlbum(albumId: String): Single<List<TrackView>>
    fun getTracksIsPermanent(): Single<List<TrackView>>
    fun getCachedTracksByArtist(artistId: String): Single<List<TrackView>>
    fun getFavoriteTracksByArtist(artistId: String): Single<List<TrackView>>
    fun getArtistTracks(artistId: String): Single<List<TrackView>>
    fun isCachedTracks(): Single<Boolean>
    fun getLibraryTracksIds(): Single<List<String>>
    fun observeAllPodcastsByAlphaBet(): Observable<List<TrackView>>
}
