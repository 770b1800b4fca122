package ru.telvolin.music.database.repositories.playlistTrackOperation

import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage

/** PlaylistTrackOperationRepository over the users' content storage. */
class PlaylistTrackOperationDataSourceRepository(
    private val playlistTrackOperationStorage: PlaylistTrackOperationStorage,
) : PlaylistTrackOperationRepository
