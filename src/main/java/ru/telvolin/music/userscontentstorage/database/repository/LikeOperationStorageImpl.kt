package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Completable
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.LikeOperationStorage
import ru.telvolin.music.users_content_storage_api.models.LikeOperation
import ru.telvolin.music.userscontentstorage.database.dao.AlbumOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.ArtistOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistOperationDao
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumOperationEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistOperationEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistOperationEntity

/** The likes and dislikes of albums, artists and playlists kept until they are sent. */
internal class LikeOperationStorageImpl(
    private val albumOperationDao: Provider<AlbumOperationDao>,
    private val artistOperationDao: Provider<ArtistOperationDao>,
    private val playlistOperationDao: Provider<PlaylistOperationDao>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : LikeOperationStorage {

    /** The storage has operation tables for albums, artists and playlists only. */
    override fun addOperation(entityType: String, entityId: String, type: LikeOperation.Type): Completable =
        when (entityType) {
            "ALBUM" -> albumOperationDao.get().insertAlbumOperation(AlbumOperationEntity(albumId = entityId, operation = type))
            "ARTIST" -> artistOperationDao.get().insertArtistOperation(ArtistOperationEntity(artistId = entityId, operation = type))
            "PLAYLIST" -> playlistOperationDao.get().insertPlaylistOperation(PlaylistOperationEntity(playlistId = entityId, operation = type))
            else -> Completable.error(IllegalArgumentException("no operation table for $entityType"))
        }
}
