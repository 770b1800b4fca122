package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Completable;
import io.reactivex.Single;
import ru.telvolin.music.database.savedplayback.models.PlaybackSourceMemento;

/** The Room DAO behind PlaybackSourceDao_Impl: the queries that class carries out. */
public interface PlaybackSourceDao {
    Completable savePlaybackSource(PlaybackSourceMemento playbackSourceMemento);
    Single<PlaybackSourceMemento> restorePlaybackSource();
    Completable clear();
}
