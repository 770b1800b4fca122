/*
 * Declares the track-table queries TrackDao_Impl runs; TrackTransaction calls insertTrack and
 * deleteTracksFromTrack inside its transactions, with chunks from chopArgs.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;

/** The Room DAO behind TrackDao_Impl: the queries that class carries out. */
public interface TrackDao {
    Single<List<String>> getOrphanedTracksIds();
    void insertTrack(List<TrackEntity> tracks);
    Single<TrackEntity> isTrackExist(String trackId);
    Single<Integer> modifyTrackAvailableType(String trackId, String availableTypeStr);
    void deleteTracksFromTrack(Collection<String> trackId);
}
