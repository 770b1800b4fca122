package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Maybe;
import java.util.List;
import ru.telvolin.music.database.savedplayback.models.ArtistMemento;

/** The Room DAO behind ArtistDao_Impl: the queries that class carries out. */
public interface ArtistDao {
    Maybe<List<ArtistMemento>> items();
}
