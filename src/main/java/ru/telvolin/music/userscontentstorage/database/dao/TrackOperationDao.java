package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackOperationEntity;

/** The Room DAO behind TrackOperationDao_Impl: the queries that class carries out. */
public interface TrackOperationDao {
    void insertTrackOperationEntitySynchronously(Collection<TrackOperationEntity> items);
    void deleteOperationsSynchronously(Collection<String> operationIds);
    Single<List<TrackOperationEntity>> getOperations(long playlistId);
}
