package ru.telvolin.music.database.repositories.playlistTrackOperation

/**
 * The pending changes of playlists' tracks, kept until they are sent to the music service (the
 * module binds it under four qualifiers; no caller reads it yet).
 */
interface PlaylistTrackOperationRepository
