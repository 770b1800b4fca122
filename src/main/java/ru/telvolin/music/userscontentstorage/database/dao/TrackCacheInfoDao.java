package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackCacheInfoEntity;

/** The Room DAO behind TrackCacheInfoDao_Impl: the queries that class carries out. */
public interface TrackCacheInfoDao {
    void insertTrackCacheInfoSynchronously(List<TrackCacheInfoEntity> trackCacheInfo);
    void updatePosition(int newPosition);
}
