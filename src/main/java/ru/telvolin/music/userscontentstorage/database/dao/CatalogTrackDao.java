/*
 * Declares the queries on catalogue track rows, their availability type and orphaned ids.
 * CatalogTrackTransaction inserts and deletes through these in chunks from HugeArgsDao.chopArgs,
 * so each list here holds at most MAX_ARGS items per call.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;

/** The Room DAO behind CatalogTrackDao_Impl: the queries that class carries out. */
public interface CatalogTrackDao {
    void insertCatalogTrack(List<CatalogTrackEntity> catalogTrackEntity);
    Single<TrackEntity> isTrackExist(String trackId);
    Single<Integer> modifyTrackAvailableType(String trackId, String type);
    Single<List<String>> getOrphanedCatalogTracksIds();
    Single<List<String>> getOrphanedTracksIds();
    /**
     * Runs before the album and artist link deletions for the same chunk, in one transaction.
     */
    void deleteTracksFromCatalogTrack(Collection<String> trackIds);
}
