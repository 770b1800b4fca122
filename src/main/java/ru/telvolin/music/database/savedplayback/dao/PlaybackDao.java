package ru.telvolin.music.database.savedplayback.dao;

/** A Room DAO of save_playback.db, as SavePlaybackDatabase hands it out; no caller queries it yet. */
public interface PlaybackDao {
}
