/*
 * Declares the playlist_track queries that PlaylistTransaction combines. They read track ids,
 * positions and row ids per playlist, stream liked and per-playlist track ids through Rx and Flow,
 * and insert, update or delete by row, track id or playlist. Methods with a trailing Continuation
 * are Kotlin suspend functions.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistTrackIdAndTrackOriginalId;
import ru.telvolin.music.userscontentstorage.database.models.model.TrackIdsWithPosition;

/** The Room DAO behind PlaylistTrackDao_Impl: the queries that class carries out. */
public interface PlaylistTrackDao {
    Object checkLikedTracksSizeLessN(int limit, Continuation<? super Boolean> continuation);
    /**
     * addTracksToCachePlaylistSync numbers new rows from one past the highest stored position:
     * stored 0 to 4 gives 5, 6, 7.
     */
    void addTracksToPlaylistTrack(Collection<PlaylistTrackEntity> collection);
    /**
     * Called before deletePlaylistFromPlaylist, so a playlist's track rows go first.
     */
    int deletePlaylistFromPlaylistTrack(long playlistId);
    /**
     * Receives the rows found by getPlaylistsByTracksIds; removeTracksFromDataBase reports true
     * when the count is above zero and also returns those rows.
     */
    int deleteTracksFromAllPlaylistsSynchronously(List<PlaylistTrackEntity> list);
    Single<List<PlaylistTrackEntity>> getBaseTrackTuplesFromPlaylist(long playlistId);
    /**
     * addTracksToCachePlaylistSync uses this to skip cached track ids and to find the highest
     * position; an empty result starts new positions at 0.
     */
    List<TrackIdsWithPosition> getCachedTracksIdsAndPositionSynchronously(long playlistId);
    /**
     * Receives at most MAX_ARGS ids per run; the chunks' results are joined before deletion.
     */
    List<PlaylistTrackEntity> getPlaylistsByTracksIds(Collection<String> collection);
    Single<List<String>> getPlaylistCovers(int playlistId, int limit);
    Single<Integer> getPlaylistId(int playlistTrackId);
    Single<Integer> getPlaylistMaxTrackPosition(int playlistId);
    Single<List<String>> getTrackIdByNativeIdAndTrackId(long playlistId, String trackId);
    Flow getTrackIdByNativeIdAndTrackIdFlow(long playlistId, String trackId);
    List<String> getTrackIdFromPlaylist(long playlistId);
    Observable<List<String>> likedTracksIds(Collection<String> collection);
    Observable<List<String>> observeLikedTracks();
    Observable<List<String>> observeTrackIdByNativeIdAndTrackId(long playlistId, String trackId);
    Completable removeTrackFromPlaylist(int playlistTrackId);
    Single<Integer> removeTrackFromPlaylistLocallyOnly(long nativeId, String trackId, String originalId, int position);
    /**
     * playlistId binds beside the ids, so callers chunk by MAX_ARGS - 1. Despite the name,
     * deleteTracksFromDataBaseAndAddDeleteOperation and
     * deleteTracksWithOldPositionAndInsertWithNew pass any playlist's id.
     */
    void removeTracksFromCachePlaylistSynchronously(Collection<String> collection, long playlistId);
    void removeTracksFromPlaylistSynchronously(Collection<Integer> collection);
    Completable updatePlaylistTrackPosition(long playlistId, String trackId, int position);
    /**
     * addOrUpdateExistingTracks passes rows whose id is the stored row id, so each update hits the
     * existing row.
     */
    void updatePlaylistTracks(Collection<PlaylistTrackEntity> collection);
    /**
     * addOrUpdateExistingTracks splits its tracks by whether their id appears here, updating the
     * found ones and inserting the rest.
     */
    List<PlaylistTrackIdAndTrackOriginalId> getPlaylistTrackIdAndOriginalTrackId(long playlistId, List<String> list);
    List<String> getTrackIdsByNativeIdAndTrackIdsSynchronously(Collection<String> collection, long playlistId);
}
