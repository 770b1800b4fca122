package ru.telvolin.music.database.savedplayback.dao;

import ru.telvolin.music.database.savedplayback.models.PlaybackMemento;

/** The Room DAO of the saved playback: one playback with its context and its queue's tracks. */
public interface PlaybackDao {
    /** Replaces the saved playback with this one, in one transaction. */
    void save(PlaybackMemento memento);

    /** The saved playback, or null when none is saved. */
    PlaybackMemento restore();

    void clear();
}
