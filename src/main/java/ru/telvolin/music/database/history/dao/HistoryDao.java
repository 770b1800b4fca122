package ru.telvolin.music.database.history.dao;

/** The Room DAO of the playback history tables (history_*) in save_playback.db; no caller queries it yet. */
public interface HistoryDao {
}
