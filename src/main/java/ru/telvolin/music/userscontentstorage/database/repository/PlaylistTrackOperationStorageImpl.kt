package ru.telvolin.music.userscontentstorage.database.repository

import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackOperationDao

/** The pending changes of playlists' tracks (PlaylistTrackOperationStorage has no member a caller reads yet). */
internal class PlaylistTrackOperationStorageImpl(
    private val trackOperationDao: Provider<TrackOperationDao>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : PlaylistTrackOperationStorage
