package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Maybe;
import java.util.List;
import ru.telvolin.music.database.savedplayback.models.GenreMemento;

/** The Room DAO behind GenreDao_Impl: the queries that class carries out. */
public interface GenreDao {
    Maybe<List<GenreMemento>> items();
}
