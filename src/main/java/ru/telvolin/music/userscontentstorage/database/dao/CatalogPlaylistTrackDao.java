/*
 * Declares the catalog_playlist_track queries that CatalogPlaylistTransaction combines into its
 * transactions. It reads row ids, positions and whole rows for a playlist, then updates, inserts
 * or deletes rows by id, track id or playlist. Where it chunks a long id list through HugeArgsDao,
 * each call here gets one chunk.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogPlaylistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistTrackIdAndTrackOriginalId;
import ru.telvolin.music.userscontentstorage.database.models.model.TrackIdsWithPosition;

/** The Room DAO behind CatalogPlaylistTrackDao_Impl: the queries that class carries out. */
public interface CatalogPlaylistTrackDao {
    void addTracksToPlaylistTrack(Collection<CatalogPlaylistTrackEntity> tracks);
    Completable removeTrackFromCatalogPlaylistTrack(int id);
    Single<Integer> removeTrackFromPlaylistLocallyOnly(long playlistId, String trackId, String albumId, int position);
    int deletePlaylistFromCatalogPlaylistTrack(long playlistId);
    int deleteTracksFromAllPlaylistsSynchronously(List<CatalogPlaylistTrackEntity> tracks);
    Single<List<CatalogPlaylistTrackEntity>> getBaseTrackTuplesFromPlaylist(long playlistId);
    /**
     * addTracksToCachePlaylistSync skips the trackIds found here and numbers new rows from the
     * highest position; with no rows the first new position is 0.
     */
    List<TrackIdsWithPosition> getCachedTracksIdsAndPositionSynchronously(long playlistId);
    Single<Integer> getPlaylistMaxTrackPosition(int playlistId);
    /**
     * addOrUpdateExistingTracks passes at most MAX_ARGS - 1 track ids per run, leaving one
     * variable for playlistId, and maps each trackOriginalId to its playlistTrackId.
     */
    List<PlaylistTrackIdAndTrackOriginalId> getPlaylistTrackIdAndOriginalTrackId(long playlistId, List<String> trackIds);
    /**
     * Receives chunks of at most MAX_ARGS ids; removeTracksFromDataBase deletes the joined rows
     * and reports whether the count was above zero.
     */
    List<CatalogPlaylistTrackEntity> getPlaylistsByTracksIdsSynchronously(Collection<String> trackIds);
    Single<List<String>> getTrackIdByNativeIdAndTrackId(long playlistId, String trackId);
    Single<List<String>> getTrackIdByNativeIdAndTrackId(long playlistId, List<String> trackIds);
    /**
     * deleteTracksWithOldPositionAndInsertWithNew passes at most MAX_ARGS - 1 ids per call,
     * because playlistId takes one more bound variable.
     */
    void removeTracksFromCachePlaylistSynchronously(Collection<String> trackIds, long playlistId);
    Completable removeTracksFromCatalogPlaylistTrack(List<Integer> ids);
    void updatePlaylistTracks(Collection<CatalogPlaylistTrackEntity> tracks);
}
