/*
 * Declares six operations, each the counterpart of one in AlbumArtistDao for catalogue
 * album-artist links, used through CatalogAlbumTransaction_Impl.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumArtistEntity;

/** The Room DAO behind CatalogAlbumArtistDao_Impl: the queries that class carries out. */
public interface CatalogAlbumArtistDao {
    void deleteAlbumsFromCatalogAlbumArtist(Collection<String> albumIds);
    void deleteAlbumBridgeFromCatalogAlbumArtist(String albumId);
    void deleteEmptyAlbumsFromCatalogAlbumArtist();
    void deleteEmptyArtistsFromCatalogAlbumArtist();
    /**
     * The plain insert and the insertOrUpdate variant are kept apart, as in AlbumArtistDao.
     */
    void insertCatalogAlbumArtist(List<CatalogAlbumArtistEntity> albums);
    void insertOrUpdateCatalogAlbumArtist(List<CatalogAlbumArtistEntity> albums);
}
