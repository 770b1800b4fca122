package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumEntity;

/** The Room DAO of the album table, as AlbumTransaction and CatalogAlbumTransaction use it. */
public interface AlbumDao {
    void insertAlbum(List<AlbumEntity> albums);
    void insertOrUpdateAlbum(List<AlbumEntity> albums);
    void deleteAlbumsFromAlbum(Collection<String> albumIds);
    void deleteEmptyAlbumsFromAlbum();
    Single<Integer> modifyLiked(String albumId, boolean liked);
    Single<List<String>> getLikedAlbumsIds();
}
