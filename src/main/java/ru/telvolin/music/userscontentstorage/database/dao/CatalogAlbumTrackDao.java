/*
 * Declares the catalogue counterpart of AlbumTrackDao, with the same five operations, used by
 * delegation in CatalogAlbumTransaction_Impl.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks;

/** The Room DAO behind CatalogAlbumTrackDao_Impl: the queries that class carries out. */
public interface CatalogAlbumTrackDao {
    void insertCatalogAlbumTrack(List<CatalogAlbumTrackEntity> entities);
    void deleteAlbumBridgeFromCatalogAlbumTrack(String albumId);
    void deleteAlbumsFromCatalogAlbumTrack(Collection<String> albumIds);
    void deleteTracksFromCatalogAlbumTrack(Collection<String> trackIds);
    /**
     * Returns a plain List rather than a reactive type, so it blocks the calling thread.
     */
    List<ExistsTracks> getExistingTracksSynchronously(Collection<String> trackIds);
}
