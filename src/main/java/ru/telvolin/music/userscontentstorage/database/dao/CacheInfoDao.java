/*
 * Declares the queries over track cache records: inserts, lookups, size sums, removals and
 * permanent-flag updates. Methods ending in WithStorageRoot take a collection of storage names,
 * while those ending in WithoutStorageRoot take none.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.CacheInfoEntity;

/** The Room DAO behind CacheInfoDao_Impl: the queries that class carries out. */
public interface CacheInfoDao {
    /**
     * Overloads that differ in result: the single-entity insert emits a Long, the list insert only
     * completion or an error.
     */
    Single<Long> insertCacheInfo(CacheInfoEntity cacheInfoEntity);
    Completable insertCacheInfo(List<CacheInfoEntity> list);
    /**
     * Takes one track id together with the storage names that narrow the lookup.
     */
    Single<CacheInfoEntity> getCacheInfo(String trackId, Collection<String> storages);
    Single<CacheInfoEntity> getCacheInfoWithoutStorageRoot(String trackId);
    /**
     * Takes a List, where the other storage-filtered queries accept any Collection.
     */
    Single<List<CacheInfoEntity>> getListCacheInfoByStorageType(List<String> storages);
    /**
     * Returns a plain List, so the query blocks the calling thread.
     */
    List<CacheInfoEntity> getListCacheInfoByTrackIdsSynchronously(Collection<String> trackIds);
    Single<List<String>> getCachedTracksIdsWithStorageRoot(Collection<String> storages, boolean permanent);
    Single<List<String>> getIncompleteTracksIdsWithStorageRoot(Collection<String> storages);
    Single<List<String>> getIncompleteTracksIdsWithoutStorageRoot();
    Single<List<CacheInfoEntity>> getCacheInfosAll();
    Single<Long> getPermanentlyCachedTracksSizeWithStorageRoot(Collection<String> storages);
    Single<Long> getPermanentlyCachedTracksSizeWithoutStorageRoot();
    Single<Long> getTempCachedTracksSizeWithoutStorageRoot();
    Single<Long> getTempCachedTracksSizeWithStorageRoot(Collection<String> storages);
    /**
     * The observe variants return Observables that may emit new sizes over time. The get variants
     * emit once.
     */
    Observable<Long> observePermanentlyCachedTracksSizeWithStorageRoot(Collection<String> storages);
    Observable<Long> observePermanentlyCachedTracksSizeWithoutStorageRoot();
    Observable<Long> observeTempCachedTracksSizeWithStorageRoot(Collection<String> storages);
    Observable<Long> observeTempCachedTracksSizeWithoutStorageRoot();
    void removeCacheInfo(Collection<CacheInfoEntity> entities);
    void removeCacheInfoByTrackId(Collection<String> trackIds);
    Single<Integer> setDownloadedSize(long first, long second);
    Single<Integer> setPermanent(String trackId, boolean permanent);
    /**
     * Returns an int directly and blocks, unlike setPermanent, which defers its work to a Single.
     */
    int setPermanentTracks(List<String> trackIds, boolean permanent);
}
