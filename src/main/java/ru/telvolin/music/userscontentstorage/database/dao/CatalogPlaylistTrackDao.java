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
    void addTracksToPlaylistTrack(Collection<CatalogPlaylistTrackEntity> collection);
    Completable removeTrackFromCatalogPlaylistTrack(int i);
    Single<Integer> removeTrackFromPlaylistLocallyOnly(long j, String str, String str2, int i);
    int deletePlaylistFromCatalogPlaylistTrack(long j);
    int deleteTracksFromAllPlaylistsSynchronously(List<CatalogPlaylistTrackEntity> list);
    Single<List<CatalogPlaylistTrackEntity>> getBaseTrackTuplesFromPlaylist(long j);
    List<TrackIdsWithPosition> getCachedTracksIdsAndPositionSynchronously(long j);
    Single<Integer> getPlaylistMaxTrackPosition(int i);
    List<PlaylistTrackIdAndTrackOriginalId> getPlaylistTrackIdAndOriginalTrackId(long j, List<String> list);
    List<CatalogPlaylistTrackEntity> getPlaylistsByTracksIdsSynchronously(Collection<String> collection);
    Single<List<String>> getTrackIdByNativeIdAndTrackId(long j, String str);
    Single<List<String>> getTrackIdByNativeIdAndTrackId(long j, List<String> list);
    void removeTracksFromCachePlaylistSynchronously(Collection<String> collection, long j);
    Completable removeTracksFromCatalogPlaylistTrack(List<Integer> list);
    void updatePlaylistTracks(Collection<CatalogPlaylistTrackEntity> collection);
}
