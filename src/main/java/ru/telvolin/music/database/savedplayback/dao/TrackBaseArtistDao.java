package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Maybe;
import java.util.List;
import ru.telvolin.music.database.savedplayback.models.TrackBaseArtistMemento;

/** The Room DAO behind TrackBaseArtistDao_Impl: the queries that class carries out. */
public interface TrackBaseArtistDao {
    Maybe<List<TrackBaseArtistMemento>> items();
}
