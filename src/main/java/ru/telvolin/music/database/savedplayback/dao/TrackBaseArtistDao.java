package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Maybe;

/** The Room DAO behind TrackBaseArtistDao_Impl: the queries that class carries out. */
public interface TrackBaseArtistDao {
    Maybe items();
}
