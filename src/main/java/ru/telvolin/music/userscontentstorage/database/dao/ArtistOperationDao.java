package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistOperationEntity;

/** The Room DAO behind ArtistOperationDao_Impl: the queries that class carries out. */
public interface ArtistOperationDao {
    void deleteOperationsSynchronously(Collection<Long> operations);
    Completable insertArtistOperation(ArtistOperationEntity artistEntity);
    Single<List<ArtistOperationEntity>> getOperations();
}
