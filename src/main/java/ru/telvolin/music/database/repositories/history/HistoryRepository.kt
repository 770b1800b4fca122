package ru.telvolin.music.database.repositories.history

/** The history of played albums, artists and playlists in save_playback.db (no caller reads it yet). */
interface HistoryRepository
