package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import java.util.List;
import ru.telvolin.music.database.savedplayback.models.AlbumBaseArtistMemento;

/** The Room DAO behind AlbumBaseArtistDao_Impl: the queries that class carries out. */
public interface AlbumBaseArtistDao {
    Maybe<Long> insert(AlbumBaseArtistMemento model);
    Completable delete(AlbumBaseArtistMemento model);
    Completable insertList(List<AlbumBaseArtistMemento> models);
    Maybe<List<AlbumBaseArtistMemento>> items();
}
