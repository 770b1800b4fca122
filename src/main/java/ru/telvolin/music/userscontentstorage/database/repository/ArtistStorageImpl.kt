/*
 * Serves the artist API. Writes are blocking DAO calls wrapped in Completable.fromAction, so
 * nothing is written until the result is subscribed; reads pass on the Rx results the DAOs already
 * return. Like changes for many ids go through HugeArgsDao's chopping helper, and an artist's
 * albums are rebuilt from its track view rows.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.ArtistStorage
import ru.telvolin.music.users_content_storage_api.models.Album
import ru.telvolin.music.users_content_storage_api.models.Artist
import ru.telvolin.music.userscontentstorage.database.dao.ArtistDao
import ru.telvolin.music.userscontentstorage.database.dao.ArtistTransactions
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao
import ru.telvolin.music.userscontentstorage.database.mappers.fillTracksFromTrack
import ru.telvolin.music.userscontentstorage.database.mappers.mapToTrack
import ru.telvolin.music.userscontentstorage.database.mappers.toArtistEntity

/** The stored artists (keyed by original id); an artist's albums are those of its stored tracks. */
internal class ArtistStorageImpl(
    private val artistDao: Provider<ArtistDao>,
    private val trackViewDao: Provider<TrackViewDao>,
    private val artistTransactions: Provider<ArtistTransactions>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : ArtistStorage {

    override fun getLikedArtistsIds(): Single<List<String>> = artistDao.get().getLikedArtistsIds()

    override fun modifyLiked(artistsIds: Collection<String>, liked: Boolean): Completable = Completable.fromAction {
        // The bound reference evaluates artistDao.get() once when the action runs, so every chunk
        // of ids goes to the same ArtistDao with the same liked flag.
        hugeArgsDao.get().chopAndPerformQueryWithTwoParams(artistsIds, liked, artistDao.get()::modifyLiked)
    }

    override fun deleteEmptyArtists(): Completable = artistTransactions.get().deleteEmptyArtists()

    override fun addOrUpdateArtists(artists: Collection<Artist>): Completable =
        Completable.fromAction { artistDao.get().insertOrUpdateArtist(artists.map { it.toArtistEntity() }) }

    override fun addNewArtists(artists: Collection<Artist>): Completable =
        Completable.fromAction { artistDao.get().insertArtistSynchronously(artists.map { it.toArtistEntity() }) }

    /** The artist's tracks grouped by album, in the albums' track order. */
    override fun getArtistAlbumsTracks(artistId: String): Single<List<Album>> =
        trackViewDao.get().getArtistTracks(artistId).map { views ->
            views.filter { it.albumId != null }.groupBy { it.albumId!! }.map { (albumId, rows) ->
                val first = rows.first()
                // Rows with a null album id are dropped. groupBy keeps albums in the order their
                // first row appears and keeps rows in order within each album. Album fields come
                // from the first row, genreCode is always null and tracksCount counts rows: rows
                // with albums a, b, a, null give album a with two tracks, then b with one.
                Album(
                    id = albumId,
                    name = first.albumName,
                    releaseYear = first.originalReleaseYear,
                    genreCode = null,
                    coverUri = first.coverUri,
                    storageType = first.storageType,
                    tracksCount = rows.size,
                    tracks = rows.map { it.mapToTrack().fillTracksFromTrack() },
                )
            }
        }
}
