/*
 * Keeps the local track, album and artist tables consistent by writing batches of tracks with
 * their full albums and artists, and by removing tracks that are no longer referenced. Incoming
 * tracks are first completed from phonoteka data where needed and grouped by album. They are then
 * written in the order artists, albums, tracks and cache info. The cleaning methods subscribe to
 * orphan-id queries, block on each delete inside the callback, and finish by pruning albums and
 * artists left empty. Errors from the cleaning chains are only logged.
 */
package ru.telvolin.music.managers.tracksAlbumsArtistsCommon

import android.annotation.SuppressLint
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import ru.telvolin.music.common.cache.CacheCleaner
import ru.telvolin.music.common.cache.StorageHelper
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.AlbumTrack
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.AvailableType
import ru.telvolin.music.data.audio.Convert
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.repositories.album.AlbumRepository
import ru.telvolin.music.database.repositories.artist.ArtistRepository
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.database.repositories.track.TrackRepository
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository
import ru.telvolin.music.phonoteka.utils.PhonotekaHelper
import ru.telvolin.music.utils.Preconditions
import ru.telvolin.music.utils.collect.YCollections
import ru.telvolin.music.utils.debug.IntervalTracker
import timber.log.Timber

class OrdinaryTracksAlbumsArtistsCommonManager(
    private val trackRepository: TrackRepository,
    private val catalogTrackRepository: CatalogTrackRepository,
    private val albumRepository: AlbumRepository,
    private val artistRepository: ArtistRepository,
    private val trackCacheInfoRepository: TrackCacheInfoRepository,
    private val cacheInfoRepository: CacheInfoRepository,
    private val playlistRepository: PlaylistRepository
) : TracksAlbumsArtistsCommonManager {
    @SuppressLint("CheckResult")
    override fun cleanOrphanedPhonotekaAndCatalogData(storageHelper: StorageHelper) {
        // The combiner runs only after both orphan queries emit. Only ids orphaned in both the
        // phonoteka and the catalog get their cache purged; for example, tracks [a, b] and catalog
        // [b, c] purge only b.
        Single.zip(
            trackRepository.getOrphanedTracksIds(),
            catalogTrackRepository.getOrphanedCatalogTracksIds(),
            BiFunction { tracksIds: List<String>, catalogTracksIds: List<String> ->
                val commonIds: Set<String> = YCollections.intersection(tracksIds, catalogTracksIds)
                Timber.d("purging from cache: %s", commonIds)
                CacheCleaner(
                    cacheInfoRepository, playlistRepository, storageHelper,
                    this@OrdinaryTracksAlbumsArtistsCommonManager
                )
                    .deleteTracks(commonIds)
                if (!tracksIds.isEmpty()) {
                    Timber.d("found orphaned tracks to delete: %s", tracksIds)
                    // Deletes block inside the combiner, so they finish in sequence before the
                    // empty album and artist pruning below.
                    trackRepository.deleteTracks(tracksIds).blockingGet()
                    PhonotekaHelper.getInstance().markRemoved(tracksIds)
                }
                if (!catalogTracksIds.isEmpty()) {
                    Timber.d("found orphaned catalog tracks to delete: %s", catalogTracksIds)
                    catalogTrackRepository.deleteTracks(catalogTracksIds).blockingGet()
                }
                val allTracksIds: MutableList<String> = tracksIds.toMutableList()
                allTracksIds.addAll(catalogTracksIds)
                // Empty albums and artists are pruned only when phonoteka tracks were deleted;
                // catalog-only deletions skip this step.
                if (!tracksIds.isEmpty()) {
                    albumRepository.deleteEmptyAlbums().blockingGet()
                    artistRepository.deleteEmptyArtists().blockingGet()
                }
            }).subscribe({}, { error: Throwable -> Timber.e(error) })
    }

    override fun pushDataInDB(tracks: Collection<Track>) {
        // Keyed by album, so a later track with an equal AlbumTrack replaces an earlier one but
        // keeps the earlier insertion position. Every track without an album shares the single key
        // AlbumTrack.UNKNOWN.
        val albumTracks: MutableMap<AlbumTrack, Track> = LinkedHashMap(tracks.size)
        for (track: Track in tracks) {
            val album: AlbumTrack = track.album ?: AlbumTrack.UNKNOWN
            Preconditions.nonNull(album)
            var fullTrack: Track = checkTrackHasFullDataAndGetFullTrack(track)
            // NOT_FOUND and NO_META tracks keep their base fields but lose their full album and
            // artists, so the batch write adds no album or artist rows for them.
            if (fullTrack.availableType == AvailableType.NOT_FOUND || fullTrack.availableType == AvailableType.NO_META) {
                Timber.v(
                    "skipping full data pushing for track %s, error: %s",
                    fullTrack.id(),
                    fullTrack.availableType
                )
                fullTrack = fullTrack.copy(fullAlbum = null, fullArtists = null)
            }
            albumTracks[album] = fullTrack
        }

        pushDataInDB(albumTracks)
    }

    /**
     * Does nothing for an empty map. Otherwise it collects the distinct full artists and albums
     * from all tracks and writes artists, then albums, then tracks, then cache info, logging the
     * time each step takes.
     */
    private fun pushDataInDB(albumTracks: Map<AlbumTrack, Track>) {
        if (albumTracks.isEmpty()) return
        val tracker: IntervalTracker = IntervalTracker()
        val allArtists: MutableSet<Artist> = HashSet()
        val allAlbums: MutableSet<Album> = HashSet()

        val tracks: MutableList<Track> = ArrayList(albumTracks.size)
        for ((_, track) in albumTracks) {
            tracks.add(track)

            val fullArtists: Set<Artist>? = track.fullArtists
            if (fullArtists != null) {
                // A track's base artists must equal its full artists converted to base form, or
                // the precondition fails.
                Preconditions.assertEquals(track.artists, Convert.artistsToBaseArtists(fullArtists))
                allArtists.addAll(fullArtists)
            }

            val fullAlbum: Album? = track.fullAlbum
            if (fullAlbum != null) {
                // The stored album takes the track's artists in place of its own. The set drops
                // albums that end up equal across tracks.
                allAlbums.add(fullAlbum.copy(artists = track.artists))
            }
        }
        tracker.tickAndLog("prepared")

        // The artist write is awaited before albums and tracks are written.
        artistRepository.addNewArtists(allArtists).blockingGet()
        tracker.tickAndLog("added artists")

        albumRepository.addNewAlbums(allAlbums)
        tracker.tickAndLog("added albums")

        trackRepository.addTracks(tracks)
        tracker.tickAndLog("added albumTracks")

        trackCacheInfoRepository.insertCacheInfo(tracks)
        tracker.tickAndLog("added cacheTracks")
    }

    /**
     * Returns the input unchanged when it already has full data or when the phonoteka has no
     * fuller counterpart.
     */
    private fun checkTrackHasFullDataAndGetFullTrack(track: Track): Track {
        var track = track
        //If we have some empty data (artists, for instance)
        if (!track.hasFullData()) {
            //look up a track which has full data
            val fullTrack: Track? = PhonotekaHelper.getInstance().getFullTrack(track)
            if (fullTrack != null) track = fullTrack
        }
        return track
    }

    @SuppressLint("CheckResult")
    override fun cleanOrphanedPhonotekaData(idsToRemoveFrom: Collection<String>) {
        trackRepository.getOrphanedTracksIds().subscribe(
            Consumer { orphanedTracksIds: List<String> ->
                val commonIds: Set<String> = YCollections.intersection(idsToRemoveFrom, orphanedTracksIds)
                if (!commonIds.isEmpty()) {
                    Timber.d("found orphaned tracks to delete: %s", commonIds)
                    trackRepository.deleteTracks(commonIds)
                        .blockingGet()
                    PhonotekaHelper.getInstance().markRemoved(commonIds)
                    albumRepository.deleteEmptyAlbums().blockingGet()
                    artistRepository.deleteEmptyArtists().blockingGet()
                }
            },
            Consumer { error: Throwable -> Timber.e(error) }
        )
    }
}
