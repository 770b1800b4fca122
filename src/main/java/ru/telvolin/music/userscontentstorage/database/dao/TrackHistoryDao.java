package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Observable;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.TracksHistoryEntity;

/** The Room DAO behind TrackHistoryDao_Impl: the queries that class carries out. */
public interface TrackHistoryDao {
    void insertPlayedItemsSynchronously(Collection<TracksHistoryEntity> items);
    Observable<List<TracksHistoryEntity>> datedTracksHistory(Date fromDate);
    Observable<List<TracksHistoryEntity>> tracksHistory();
}
