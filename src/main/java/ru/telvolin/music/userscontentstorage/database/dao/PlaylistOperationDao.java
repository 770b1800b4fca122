package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistOperationEntity;

/** The Room DAO behind PlaylistOperationDao_Impl: the queries that class carries out. */
public interface PlaylistOperationDao {
    Completable insertPlaylistOperation(PlaylistOperationEntity playlistOperation);
    Single<List<PlaylistOperationEntity>> getOperations();
    void deleteOperationsSynchronously(Collection<Long> ids);
}
