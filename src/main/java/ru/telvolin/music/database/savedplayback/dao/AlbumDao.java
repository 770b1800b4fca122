package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Maybe;
import java.util.List;
import ru.telvolin.music.database.savedplayback.models.AlbumMemento;

/** The Room DAO behind AlbumDao_Impl: the queries that class carries out. */
public interface AlbumDao {
    Maybe<List<AlbumMemento>> items();
}
