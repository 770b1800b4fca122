/*
 * Runs album deletes and inserts that span AlbumDao, AlbumArtistDao and AlbumTrackDao as single
 * Room transactions. The three Completable methods only wrap their transactional counterparts. So
 * no database work happens until subscription, and any exception reaches the subscriber as an
 * error. Inside each @Transaction method, a failure in any DAO call rolls back every earlier call
 * in that method. Id and entity lists go through chopArgs from HugeArgsDao, and each returned
 * batch is processed in turn inside the same transaction.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import io.reactivex.Completable
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumArtistEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumEntity

@Dao
internal abstract class AlbumTransaction : HugeArgsDao(), AlbumDao, AlbumArtistDao, AlbumTrackDao {

    fun deleteAlbumBridge(id: String) = Completable.fromRunnable {
        deleteAlbumBridgeFromDataBase(id)
    }

    fun deleteAlbums(ids: Collection<String>) = Completable.fromRunnable {
        deleteAlbumsFromDataBase(ids)
    }

    fun deleteEmptyAlbums() = Completable.fromRunnable {
        deleteEmptyAlbumsFromDataBase()
    }

    @Transaction
    open fun deleteAlbumBridgeFromDataBase(id: String) {
        deleteAlbumBridgeFromAlbumArtist(id)
        deleteAlbumBridgeFromAlbumTrack(id)
    }

    @Transaction
    open fun deleteAlbumsFromDataBase(ids: Collection<String>) {
        // toList() adapts the Collection for chopArgs. Each batch clears album rows and both link
        // tables before the next batch starts.
        chopArgs(ids.toList()).forEach {
            deleteAlbumsFromAlbum(it)
            deleteAlbumsFromAlbumArtist(it)
            deleteAlbumsFromAlbumTrack(it)
        }
    }

    @Transaction
    open fun deleteEmptyAlbumsFromDataBase() {
        deleteEmptyAlbumsFromAlbum()
        deleteEmptyAlbumsFromAlbumArtist()
    }

    @Transaction
    open fun insertAlbumObjectSynchronously(
        albumEntities: List<AlbumEntity>,
        albumArtistEntities: List<AlbumArtistEntity>,
    ) {
        chopArgs(albumEntities).forEach { insertAlbum(it) }
        chopArgs(albumArtistEntities).forEach { insertAlbumArtist(it) }
    }

    @Transaction
    open fun insertOrUpdateAlbumObjectSynchronously(
        albumEntities: List<AlbumEntity>,
        albumArtistEntities: List<AlbumArtistEntity>,
    ) {
        chopArgs(albumEntities).forEach { insertOrUpdateAlbum(it) }
        chopArgs(albumArtistEntities).forEach { insertOrUpdateAlbumArtist(it) }
    }
}
