/*
 * CatalogTrackStorage's eleven members all appear here with the same signatures. Members starting
 * with get or is give a Single, except getPlaylistTracksByPosition and
 * getDefaultLibraryPlaylistTracks. Those two, and every observe member, give Observable streams.
 * addTracks returns nothing, deleteTracks a Completable, and modifyTrackAvailableType a Single
 * Boolean.
 */
package ru.telvolin.music.users_content_storage_api

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.Track

/** The users' content storage's tracks, as the SDK's track repository reads and writes them. */
interface TrackStorage {
    fun getAllTracksByAlphaBet(): Single<List<Track>>
    fun getAllTracksByTimeStamp(): Single<List<Track>>
    fun getCashedTracksByArtist(artistId: String): Single<List<Track>>
    /**
     * The constraint may be null.
     */
    fun getDefaultLibraryPlaylistTracks(playlist: PlaylistHeader, constraint: String?): Observable<List<Track>>
    fun getFavoriteTracksByArtist(artistId: String): Single<List<Track>>
    fun getOrphanedCatalogTracksIds(): Single<List<String>>
    fun getOrphanedTracksIds(): Single<List<String>>
    /**
     * A Set, so any duplicate ids are merged.
     */
    fun getPhonotekaTracksIds(): Single<Set<String>>
    fun getPlaylistTracks(playlist: PlaylistHeader): Single<List<Track>>
    fun getPlaylistTracksByPosition(playlist: PlaylistHeader): Observable<List<Track>>
    fun getPodcasts(): Single<List<Track>>
    fun getTracks(): Single<List<Track>>
    fun getTracksAllTypes(): Single<List<Track>>
    fun getTracksFromAlbum(albumId: String, isCatalogTracks: Boolean): Single<List<Track>>
    fun getTracksIsPermanent(): Single<List<Track>>
    /**
     * Takes no arguments and gives one Boolean for the whole store.
     */
    fun isCachedTracks(): Single<Boolean>
    fun modifyTrackAvailableType(trackId: String, newType: AvailableType): Single<Boolean>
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
    /**
     * Returns nothing, so a caller cannot wait on the write or see its error.
     */
    fun addTracks(tracks: List<Track>)
    fun deleteTracks(ids: Collection<String>): Completable
    /**
     * Gives a Set of BaseTrackTuple for the ids given.
     */
    fun getExistingTracksTuples(trackIds: Collection<String>): Single<Set<BaseTrackTuple>>
}
