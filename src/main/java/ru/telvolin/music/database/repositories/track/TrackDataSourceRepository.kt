/*
 * Implements TrackRepository by passing each query to a TrackStorage and translating between
 * storage models and the app's data models. Read methods call the storage and pipe its Single or
 * Observable through mapToTrackRepository, which converts every track in each emitted list. Inputs
 * such as playlist headers, available types and tracks are converted with the storagemappers
 * extensions before the call. Id queries and deleteTracks pass through unchanged. UserDataStore is
 * used only by isCachedTracks, and no other state is held.
 */
package ru.telvolin.music.database.repositories.track

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import ru.telvolin.music.data.audio.AvailableType
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.database.storagemappers.toRepositoryBaseTrackTuples
import ru.telvolin.music.database.storagemappers.toStorageAvailableType
import ru.telvolin.music.database.storagemappers.toStoragePlaylistHeader
import ru.telvolin.music.database.storagemappers.toStorageTrack
import ru.telvolin.music.users_content_storage_api.TrackStorage

/**
 * Both dependencies are injected through the constructor and never reassigned. trackDataSource
 * serves every query, while userDataStore serves only the authorization check.
 */
class TrackDataSourceRepository(
    private val trackDataSource: TrackStorage,
    private val userDataStore: UserDataStore
) : TrackRepository {

    override fun getAllTracksByAlphaBet(): Single<List<Track>> = trackDataSource
        .getAllTracksByAlphaBet()
        .mapToTrackRepository()

    override fun getAllTracksByTimeStamp(): Single<List<Track>> = trackDataSource
        .getAllTracksByTimeStamp()
        .mapToTrackRepository()

    override fun getCashedTracksByArtist(artistId: String): Single<List<Track>> = trackDataSource
        .getCashedTracksByArtist(artistId)
        .mapToTrackRepository()

    /**
     * The playlist header is converted to its storage form first. The constraint is forwarded as
     * given, null included, so how a null or empty constraint is treated is left to the storage.
     */
    override fun getDefaultLibraryPlaylistTracks(
        playlist: PlaylistHeader,
        constraint: String?
    ): Observable<List<Track>> = trackDataSource
        .getDefaultLibraryPlaylistTracks(playlist.toStoragePlaylistHeader(), constraint)
        .mapToTrackRepository()

    override fun getFavoriteTracksByArtist(artistId: String): Single<List<Track>> = trackDataSource
        .getFavoriteTracksByArtist(artistId)
        .mapToTrackRepository()

    /**
     * These id queries return the storage result without mapping, because plain strings need no
     * conversion.
     */
    override fun getOrphanedCatalogTracksIds(): Single<List<String>> = trackDataSource.getOrphanedCatalogTracksIds()

    override fun getOrphanedTracksIds(): Single<List<String>> = trackDataSource.getOrphanedTracksIds()

    override fun getPhonotekaTracksIds(): Single<Set<String>> = trackDataSource.getPhonotekaTracksIds()

    override fun getPlaylistTracks(playlist: PlaylistHeader): Single<List<Track>> = trackDataSource
        .getPlaylistTracks(playlist.toStoragePlaylistHeader())
        .mapToTrackRepository()

    /**
     * The storage Observable is mapped list by list, so every emission reaches subscribers.
     * getPlaylistTracksByPosition below takes only the first one.
     */
    override fun getPlaylistTracksByPositionObservable(playlist: PlaylistHeader): Observable<List<Track>> =
        trackDataSource
            .getPlaylistTracksByPosition(playlist.toStoragePlaylistHeader())
            .mapToTrackRepository()

    // Emits an empty list if the observable completes without emitting anything
    override fun getPlaylistTracksByPosition(playlist: PlaylistHeader) = getPlaylistTracksByPositionObservable(playlist).first(listOf<Track>())

    override fun getPodcasts(): Single<List<Track>> = trackDataSource.getPodcasts().mapToTrackRepository()

    override fun getTracks(): Single<List<Track>> = trackDataSource.getTracks().mapToTrackRepository()

    override fun getTracksAllTypes(): Single<List<Track>> = trackDataSource.getTracksAllTypes().mapToTrackRepository()

    /**
     * The return type is inferred from the storage call, so after mapping it is a Single or an
     * Observable, matching whichever the storage returns.
     */
    override fun getTracksFromAlbum(albumId: String, isCatalogTracks: Boolean) =
        trackDataSource.getTracksFromAlbum(albumId, isCatalogTracks).mapToTrackRepository()

    override fun getTracksIsPermanent(): Single<List<Track>> = trackDataSource.getTracksIsPermanent().mapToTrackRepository()

    override fun isCachedTracks(): Single<Boolean> {
        // latestUser() is read when this method runs, not when the Single is subscribed. A user
        // who becomes authorized in between still gets false. For an unauthorized user the storage
        // is never queried.
        return if (userDataStore.latestUser().authorized()) {
            trackDataSource.isCachedTracks()
        } else {
            Single.just(false)
        }
    }

    /**
     * Only the type is converted; the Boolean result is returned from the storage unmapped.
     */
    override fun modifyTrackAvailableType(trackId: String, newType: AvailableType): Single<Boolean> = trackDataSource
        .modifyTrackAvailableType(trackId, newType.toStorageAvailableType())

    override fun observeAllFavoritesPodcastEpisodesByAlphaBet(): Observable<List<Track>> {
        return trackDataSource.observeAllFavoritesPodcastEpisodesByAlphaBet()
            .mapToTrackRepository()
    }

    override fun observeAllFavoritesPodcastEpisodesByCached(): Observable<List<Track>> {
        return trackDataSource.observeAllFavoritesPodcastEpisodesByCached()
            .mapToTrackRepository()
    }

    override fun observeAllPodcastsByAlphaBet(): Observable<List<Track>> = trackDataSource
        .observeAllPodcastsByAlphaBet()
        .mapToTrackRepository()

    override fun observeAllPodcastsByTimeStamp(): Observable<List<Track>> = trackDataSource
        .observeAllPodcastsByTimeStamp()
        .mapToTrackRepository()

    override fun observeCachedPodcastsByTimeStamp(): Observable<List<Track>> = trackDataSource
        .observeCachedPodcastsByTimeStamp()
        .mapToTrackRepository()

    override fun observeCachedTracksByAlphaBet(): Observable<List<Track>> = trackDataSource
        .observeCachedTracksByAlphaBet()
        .mapToTrackRepository()

    override fun observeCachedTracksByArtistName(): Observable<List<Track>> = trackDataSource
        .observeCachedTracksByArtistName()
        .mapToTrackRepository()

    override fun observeCachedTracksByTimeStamp(): Observable<List<Track>> = trackDataSource
        .observeCachedTracksByTimeStamp()
        .mapToTrackRepository()

    override fun observePodcastsByTimeStamp(): Observable<List<Track>> = trackDataSource
        .observePodcastsByTimeStamp()
        .mapToTrackRepository()

    override fun observeTracksByAlphabet(): Observable<List<Track>> = trackDataSource
        .observeTracksByAlphabet()
        .mapToTrackRepository()

    override fun observeTracksByTimeStamp(): Observable<List<Track>> = trackDataSource
        .observeTracksByTimeStamp()
        .mapToTrackRepository()

    /**
     * Every track is mapped eagerly into a new list before the call, so an empty collection still
     * reaches the storage as an empty list. Nothing is returned, unlike deleteTracks.
     */
    override fun addTracks(tracks: Collection<Track>) {
        trackDataSource.addTracks(tracks.map { it.toStorageTrack() })
    }

    /**
     * The ids are forwarded as given, and the storage decides what happens with duplicates or
     * unknown ids.
     */
    override fun deleteTracks(ids: Collection<String>): Completable = trackDataSource
        .deleteTracks(ids)

    /**
     * Each storage tuple is mapped and the results are collected into a Set. Two tuples that are
     * equal after mapping therefore collapse into one, so the set can be smaller than the storage
     * list.
     */
    override fun getExistingTracksTuples(trackIds: Collection<String>): Single<Set<BaseTrackTuple>> = trackDataSource
        .getExistingTracksTuples(trackIds)
        .map { it.map { tuple -> tuple.toRepositoryBaseTrackTuples() }.toSet() }
}
