package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumOperationEntity;

/** The Room DAO behind AlbumOperationDao_Impl: the queries that class carries out. */
public interface AlbumOperationDao {
    void deleteOperationsSynchronously(Collection<Long> operations);
    Completable insertAlbumOperation(AlbumOperationEntity albumEntity);
    Single<List<AlbumOperationEntity>> getOperations();
}
