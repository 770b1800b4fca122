package ru.telvolin.music.database.repositories.playlistTrackOperation

/** The PlaylistTrackOperationRepository that keeps no operations (bound as @EmptyInstance). */
class EmptyPlaylistTrackOperationRepository : PlaylistTrackOperationRepository
