package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Maybe;

/** The Room DAO behind TrackDao_Impl: the queries that class carries out. */
public interface TrackDao {
    Maybe items();
}
