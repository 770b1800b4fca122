/*
 * Writes fetched tracks with their artists and albums into the catalogue tables, and removes
 * catalogue tracks that are no longer referenced, then any albums and artists left empty.
 * pushDataInDB gathers artists and albums from the tracks before writing. Both clean-up methods
 * query the orphaned track ids and hand them to deleteOrphaned, which runs the deletes in a fixed
 * order.
 */
package ru.telvolin.music.managers.tracksAlbumsArtistsCommon

import android.annotation.SuppressLint
import io.reactivex.functions.Consumer
import ru.telvolin.music.common.cache.StorageHelper
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository
import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistRepository
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository
import ru.telvolin.music.utils.collect.YCollections
import timber.log.Timber

/**
 * The catalogue side of [OrdinaryTracksAlbumsArtistsCommonManager]: the same writes and clean-ups
 * over the catalogue track, album and artist tables. It holds no cache-info or playlist rows, so
 * it removes no cached files.
 */
class CatalogTracksAlbumsArtistsCommonManager(
    private val catalogTrackRepository: CatalogTrackRepository,
    private val albumRepository: CatalogAlbumRepository,
    private val artistRepository: CatalogArtistRepository,
    private val trackCacheInfoRepository: TrackCacheInfoRepository
) : TracksAlbumsArtistsCommonManager {

    @SuppressLint("CheckResult")
    override fun cleanOrphanedPhonotekaAndCatalogData(storageHelper: StorageHelper) {
        // The subscription is not kept, so nothing can cancel it, and an error is only logged.
        catalogTrackRepository.getOrphanedCatalogTracksIds().subscribe(
            Consumer { catalogTracksIds: List<String> -> deleteOrphaned(catalogTracksIds) },
            Consumer { error: Throwable -> Timber.e(error) }
        )
    }

    override fun pushDataInDB(tracks: Collection<Track>) {
        // An empty collection writes nothing, not even cache info.
        if (tracks.isEmpty()) return
        // Sets merge an artist or album shared by several tracks into one write, by their
        // equality.
        val allArtists: MutableSet<Artist> = HashSet()
        val allAlbums: MutableSet<Album> = HashSet()
        for (track: Track in tracks) {
            track.fullArtists?.let { allArtists.addAll(it) }
            // As in the library tables, the stored album takes its artists from the track.
            track.fullAlbum?.let { allAlbums.add(it.copy(artists = track.artists)) }
        }
        // Artists and albums are written before the tracks that reference them.
        artistRepository.addNewArtists(allArtists).blockingGet()
        albumRepository.addNewAlbums(allAlbums)
        catalogTrackRepository.addTracks(tracks)
        trackCacheInfoRepository.insertCacheInfo(tracks.toList())
    }

    @SuppressLint("CheckResult")
    override fun cleanOrphanedPhonotekaData(idsToRemoveFrom: Collection<String>) {
        // Only ids that are both orphaned and listed are deleted: listing a and b while b and c
        // are orphaned deletes b alone.
        catalogTrackRepository.getOrphanedCatalogTracksIds().subscribe(
            Consumer { orphanedIds: List<String> ->
                deleteOrphaned(YCollections.intersection(idsToRemoveFrom, orphanedIds).toList())
            },
            Consumer { error: Throwable -> Timber.e(error) }
        )
    }

    private fun deleteOrphaned(ids: List<String>) {
        // Nothing orphaned also skips the empty-album and empty-artist sweeps.
        if (ids.isEmpty()) return
        Timber.d("found orphaned catalog tracks to delete: %s", ids)
        // Tracks go first so the albums and artists they held can become empty; blockingGet makes
        // each step finish before the next, on the thread delivering the ids.
        catalogTrackRepository.deleteTracks(ids).blockingGet()
        albumRepository.deleteEmptyAlbums().blockingGet()
        artistRepository.deleteEmptyArtists().blockingGet()
    }
}
