package ru.telvolin.music.userscontentstorage.database.repository

import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.LikeOperationStorage
import ru.telvolin.music.userscontentstorage.database.dao.AlbumOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.ArtistOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistOperationDao

/** The likes and dislikes of albums, artists and playlists kept until they are sent (LikeOperationStorage has no member a caller reads yet). */
internal class LikeOperationStorageImpl(
    private val albumOperationDao: Provider<AlbumOperationDao>,
    private val artistOperationDao: Provider<ArtistOperationDao>,
    private val playlistOperationDao: Provider<PlaylistOperationDao>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : LikeOperationStorage
