/*
 * Maps track rows from the database views into Track models and serves the user's track storage
 * from them. Each storage method fetches a DAO from its Provider at call time, runs one query and
 * passes the result through one of the top-level mappers. Rows from the playlist view are grouped
 * by track id with their artists merged, while rows from the other track views map one to one,
 * with or without fillTracksFromTrack. addTracks writes at once on the caller's thread, while
 * deleteTracks and getExistingTracksTuples wait for subscription.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.TrackStorage
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.BaseArtist
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistViewDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackTransaction
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao
import ru.telvolin.music.userscontentstorage.database.mappers.fillTracksFromTrack
import ru.telvolin.music.userscontentstorage.database.mappers.mapToBaseTuplesTrack
import ru.telvolin.music.userscontentstorage.database.mappers.mapToTrack
import ru.telvolin.music.userscontentstorage.database.mappers.toAlbumTrackEntity
import ru.telvolin.music.userscontentstorage.database.mappers.toArtistTrackEntities
import ru.telvolin.music.userscontentstorage.database.mappers.toTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistView
import ru.telvolin.music.userscontentstorage.database.models.views.TrackMView
import ru.telvolin.music.userscontentstorage.database.models.views.TrackView

private fun Single<TrackView>.mapTrackViewToTrack(): Single<Track> {
    return map { it.mapToTrack() }
}

/**
 * The observed playlist and library queries use this, so each emission of view rows is grouped
 * again by track id.
 */
internal fun Observable<List<PlaylistView>>.mapPlaylistViewToTrack(): Observable<List<Track>> {
    return map(::mapPlaylistViewsToTracks)
}

private fun mapPlaylistViewsToTracks(items: List<PlaylistView>): List<Track> {
    // Artists of all rows with the same track id, merged in order of appearance
    val setMap = mutableMapOf<Any?, MutableSet<BaseArtist>>()
    // Each row becomes a Track first, so a track that spans several rows appears here once per
    // row.
    val tracks = items.map { it.mapToTrack() }
    tracks.forEach {
        val artists = setMap[it.id]
        // The first row of an id seeds its set with a copy of that row's artists, and later rows
        // add theirs; the set drops repeats.
        when {
            artists == null -> setMap[it.id] = it.artists.toMutableSet()
            else -> artists.addAll(it.artists)
        }
    }
    // associateBy keeps the last Track for each id but the order of each id's first appearance.
    // For example, rows A[x], B[y], A[z] give A with the third row's fields and artists {x, z},
    // then B with {y}.
    return tracks
        .associateBy { it.id }
        .values
        .map {
            it.copy(
                artists = setMap[it.id] ?: emptySet()
            )
        }
        .map {
            it.fillTracksFromTrack()
        }
}

internal fun Single<List<TrackView>>.mapTrackViewToTracks(): Single<List<Track>> {
    return map(::mapTrackViewsToTracks)
}

internal fun Single<List<ExistsTracks>>.mapExistsTracksToBaseTuplesTrack(): Single<Set<BaseTrackTuple>> {
    return map(::mapExistsTracksToBaseTuples)
}

/**
 * This applies fillTracksFromTrack to every row, unlike mapTrackViewToTracks, which only maps.
 */
internal fun Single<List<TrackView>>.mapTrackViewToFillTrack(): Single<List<Track>> {
    return map(::mapTrackViewsToFillTracks)
}

/**
 * Tuples that are equal by their equals collapse into one entry in the set.
 */
private fun mapExistsTracksToBaseTuples(items: List<ExistsTracks>): Set<BaseTrackTuple> {
    return items.map { it.mapToBaseTuplesTrack() }.toSet()
}


private fun mapTrackViewsToFillTracks(items: List<TrackView>): List<Track> {
    return items.map { it.mapToTrack().fillTracksFromTrack() }
}

private fun mapTrackViewsToTracks(items: List<TrackView>): List<Track> {
    return items.map { it.mapToTrack() }
}

/**
 * The Observable and Single overloads map each TrackMView row the same way; Kotlin picks one by
 * the receiver's type.
 */
private fun Observable<List<TrackMView>>.mapTrackMViewEntityToTracks(): Observable<List<Track>> {
    return map(::mapTrackMViewsToTracksSecond)
}

private fun Single<List<TrackMView>>.mapTrackMViewEntityToTracks(): Single<List<Track>> {
    return map(::mapTrackMViewsToTracksFirst)
}

private fun mapTrackMViewsToTracksFirst(items: List<TrackMView>): List<Track> {
    return items.map { it.mapToTrack() }
}

private fun mapTrackMViewsToTracksSecond(items: List<TrackMView>): List<Track> {
    return items.map { it.mapToTrack() }
}

/**
 * The user's stored tracks: lists come from the track views (every stored track, the cached ones
 * with their cache order, the playlists' ones with the time they were added), writes go through
 * the track transaction, which keeps a track and its album and artist links together. The library
 * is the liked-tracks playlist; podcasts are the tracks of type podcast-episode.
 */
internal class TrackStorageImpl(
    private val trackMViewDao: Provider<TrackMViewDao>,
    private val trackDao: Provider<TrackDao>,
    private val catalogTrackDao: Provider<CatalogTrackDao>,
    private val albumTrackDao: Provider<AlbumTrackDao>,
    private val trackViewDao: Provider<TrackViewDao>,
    private val playlistViewDao: Provider<PlaylistViewDao>,
    private val trackTransaction: Provider<TrackTransaction>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : TrackStorage {

    /**
     * The list keeps the DAO's row order; each row is mapped and filled, with no grouping by id.
     */
    override fun getAllTracksByAlphaBet() = trackViewDao.get().getAllTracksByAlphaBet().mapTrackViewToFillTrack()

    /**
     * Library rows come through the playlist view, so tracks are grouped by id with merged artists
     * and keep the order of each id's first row.
     */
    override fun getAllTracksByTimeStamp(): Single<List<Track>> =
        playlistViewDao.get().getLibraryTracksByTimeStamp().map(::mapPlaylistViewsToTracks)

    override fun getCashedTracksByArtist(artistId: String) = trackViewDao.get().getCachedTracksByArtist(artistId).mapTrackViewToFillTrack()

    /**
     * A null or empty constraint reads the whole playlist, and any other text goes to the
     * constrained query; both observe the same uid and kind.
     */
    override fun getDefaultLibraryPlaylistTracks(playlist: PlaylistHeader, constraint: String?): Observable<List<Track>> =
        if (constraint.isNullOrEmpty()) {
            playlistViewDao.get().observePlaylistTracks(playlist.uid, playlist.kind)
        } else {
            playlistViewDao.get().observePlaylistTracksWithConstraint(playlist.uid, playlist.kind, constraint)
        }.mapPlaylistViewToTrack()

    override fun getFavoriteTracksByArtist(artistId: String) = trackViewDao.get().getFavoriteTracksByArtist(artistId).mapTrackViewToFillTrack()

    override fun getOrphanedCatalogTracksIds(): Single<List<String>> = catalogTrackDao.get().getOrphanedCatalogTracksIds()

    override fun getOrphanedTracksIds(): Single<List<String>> = trackDao.get().getOrphanedTracksIds()

    /**
     * Duplicate ids from the query collapse in the set, which keeps the list's iteration order.
     */
    override fun getPhonotekaTracksIds(): Single<Set<String>> = trackViewDao.get().getLibraryTracksIds().map { it.toSet() }

    override fun getPlaylistTracks(playlist: PlaylistHeader): Single<List<Track>> =
        playlistViewDao.get().getPlaylistTracks(playlist.uid, playlist.kind).map(::mapPlaylistViewsToTracks)

    override fun getPlaylistTracksByPosition(playlist: PlaylistHeader): Observable<List<Track>> =
        playlistViewDao.get().observePlaylistTracks(playlist.uid, playlist.kind).mapPlaylistViewToTrack()

    override fun getPodcasts() = trackViewDao.get().getPodcasts().mapTrackViewToFillTrack()

    override fun getTracks() = trackViewDao.get().getTracks().mapTrackViewToFillTrack()

    override fun getTracksAllTypes() = trackViewDao.get().getTracksAllTypes().mapTrackViewToFillTrack()

    /** The catalogue's stored tracks of the album are read by CatalogTrackStorage; here the user's. */
    override fun getTracksFromAlbum(albumId: String, isCatalogTracks: Boolean) =
        trackViewDao.get().getTracksFromAlbum(albumId).mapTrackViewToFillTrack()

    /**
     * Unlike the other TrackView reads, these rows are mapped without fillTracksFromTrack.
     */
    override fun getTracksIsPermanent() = trackViewDao.get().getTracksIsPermanent().mapTrackViewToTracks()

    override fun isCachedTracks(): Single<Boolean> = trackViewDao.get().isCachedTracks()

    /**
     * The result is true when the update touched at least one row, so an unknown track id gives
     * false. The type is stored by its enum name, so renaming a constant changes the stored text.
     */
    override fun modifyTrackAvailableType(trackId: String, newType: AvailableType): Single<Boolean> =
        trackDao.get().modifyTrackAvailableType(trackId, newType.name).map { it > 0 }

    override fun observeAllFavoritesPodcastEpisodesByAlphaBet() = playlistViewDao.get().observeLibraryPodcastsByAlphabet().mapPlaylistViewToTrack()

    /**
     * Cached podcast reads come from the TrackMView DAO and map one row to one Track, with no
     * grouping by id.
     */
    override fun observeAllFavoritesPodcastEpisodesByCached() = trackMViewDao.get().observeLibraryPodcastsByCached().mapTrackMViewEntityToTracks()

    /**
     * This is the same per-row mapping as mapTrackViewToFillTrack, written inline for an
     * Observable.
     */
    override fun observeAllPodcastsByAlphaBet(): Observable<List<Track>> =
        trackViewDao.get().observeAllPodcastsByAlphaBet().map { views -> views.map { it.mapToTrack().fillTracksFromTrack() } }

    override fun observeAllPodcastsByTimeStamp() = playlistViewDao.get().observePodcastsByTimeStamp().mapPlaylistViewToTrack()

    override fun observeCachedPodcastsByTimeStamp() = trackMViewDao.get().observeCachedPodcastsByTimeStamp().mapTrackMViewEntityToTracks()

    override fun observeCachedTracksByAlphaBet() = trackMViewDao.get().observeCachedTracksByAlphaBet().mapTrackMViewEntityToTracks()

    override fun observeCachedTracksByArtistName() = trackMViewDao.get().observeCachedTracksByArtistName().mapTrackMViewEntityToTracks()

    override fun observeCachedTracksByTimeStamp() = trackMViewDao.get().observeCachedTracksByTimeStamp().mapTrackMViewEntityToTracks()

    override fun observePodcastsByTimeStamp() = playlistViewDao.get().observeLibraryPodcastsByTimeStamp().mapPlaylistViewToTrack()

    override fun observeTracksByAlphabet() = playlistViewDao.get().observeLibraryTracksByAlphabet().mapPlaylistViewToTrack()

    override fun observeTracksByTimeStamp() = playlistViewDao.get().observeLibraryTracksByTimeStamp().mapPlaylistViewToTrack()

    /** Only the tracks not stored yet are written, each with its album and artist links. */
    override fun addTracks(tracks: List<Track>) {
        val transaction = trackTransaction.get()
        // The ids of all given tracks are looked up through the huge-arguments helper, and the
        // trackIds of the returned rows seed a mutable set.
        val stored = hugeArgsDao.get().chopAndPerformQueryToList(tracks.map { it.id }, albumTrackDao.get()::getExistingTracksSynchronously)
            .mapTo(HashSet()) { it.trackId }
        // add returns false for an id already present, so the filter drops tracks already stored
        // and every repeat within the input; for example, [a, b, b] with a already stored leaves
        // [b].
        val added = tracks.filter { stored.add(it.id) }
        // All three lists come from the same filtered tracks. Tracks whose toAlbumTrackEntity
        // returns null get no album link, and each track may give several artist links.
        transaction.insertTrackObject(
            added.map { it.toTrackEntity() },
            added.mapNotNull { it.toAlbumTrackEntity() },
            added.flatMap { it.toArtistTrackEntities() },
        )
    }

    /**
     * Nothing is deleted until subscription, and each subscription deletes again; with no
     * subscribeOn, the work runs on the subscribing thread.
     */
    override fun deleteTracks(ids: Collection<String>): Completable =
        Completable.fromAction { trackTransaction.get().deleteTracksFromDataBase(ids) }

    /**
     * fromCallable runs the lookup at subscription and again for each subscriber; it is the same
     * lookup as in addTracks, but the rows become tuples.
     */
    override fun getExistingTracksTuples(trackIds: Collection<String>): Single<Set<BaseTrackTuple>> = Single.fromCallable {
        hugeArgsDao.get().chopAndPerformQueryToList(trackIds, albumTrackDao.get()::getExistingTracksSynchronously)
    }.mapExistsTracksToBaseTuplesTrack()
}
