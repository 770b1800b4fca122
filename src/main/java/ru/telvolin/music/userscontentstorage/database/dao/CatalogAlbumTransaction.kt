/*
 * Applies the album transaction scheme to catalog data. Album rows still go through AlbumDao,
 * while artist and track links go through CatalogAlbumArtistDao and CatalogAlbumTrackDao. Each
 * Completable method defers its transactional counterpart until subscription. Each @Transaction
 * method commits or rolls back all its DAO calls together. Lists pass through chopArgs from
 * HugeArgsDao and are handled batch by batch within one transaction.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import io.reactivex.Completable
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumArtistEntity

@Dao
internal abstract class CatalogAlbumTransaction : HugeArgsDao(),
    AlbumDao, CatalogAlbumArtistDao, CatalogAlbumTrackDao {

    fun deleteCatalogAlbumBridge(id: String) = Completable.fromRunnable {
        deleteCatalogAlbumBridgeFromDataBase(id)
    }

    fun deleteCatalogAlbums(ids: Collection<String>) = Completable.fromRunnable {
        deleteCatalogAlbumsFromDataBase(ids)
    }

    fun deleteEmptyCatalogAlbums() = Completable.fromRunnable {
        // This resolves to the no-argument overload below, which runs the empty-album deletes
        // instead of clearing links for a single id.
        deleteCatalogAlbumBridgeFromDataBase()
    }

    @Transaction
    open fun deleteCatalogAlbumBridgeFromDataBase(id: String) {
        deleteAlbumBridgeFromCatalogAlbumArtist(id)
        deleteAlbumBridgeFromCatalogAlbumTrack(id)
    }

    @Transaction
    open fun deleteCatalogAlbumBridgeFromDataBase() {
        deleteEmptyAlbumsFromAlbum()
        deleteEmptyAlbumsFromCatalogAlbumArtist()
    }

    @Transaction
    open fun deleteCatalogAlbumsFromDataBase(ids: Collection<String>) {
        // For a batch of three ids, all three are removed from the album table, then from the
        // catalog artist and track link tables, before the next batch runs.
        chopArgs(ids.toList()).forEach {
            deleteAlbumsFromAlbum(it)
            deleteAlbumsFromCatalogAlbumArtist(it)
            deleteAlbumsFromCatalogAlbumTrack(it)
        }
    }

    @Transaction
    open fun insertCatalogAlbumObject(
        albumEntities: List<AlbumEntity>,
        albumArtistEntities: List<CatalogAlbumArtistEntity>,
    ) {
        chopArgs(albumEntities).forEach { insertAlbum(it) }
        chopArgs(albumArtistEntities).forEach { insertCatalogAlbumArtist(it) }
    }

    @Transaction
    open fun insertOrUpdateCatalogAlbumObject(
        albumEntities: List<AlbumEntity>,
        albumArtistEntities: List<CatalogAlbumArtistEntity>,
    ) {
        chopArgs(albumEntities).forEach { insertOrUpdateAlbum(it) }
        chopArgs(albumArtistEntities).forEach { insertOrUpdateCatalogAlbumArtist(it) }
    }
}
