package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumArtistEntity;

/** The Room DAO of the album_artist table, as AlbumTransaction and ArtistTransactions use it. */
public interface AlbumArtistDao {
    void insertAlbumArtist(List<AlbumArtistEntity> albumArtists);
    void insertOrUpdateAlbumArtist(List<AlbumArtistEntity> albumArtists);
    void deleteAlbumsFromAlbumArtist(Collection<String> albumIds);
    void deleteAlbumBridgeFromAlbumArtist(String albumId);
    void deleteEmptyAlbumsFromAlbumArtist();
    void deleteEmptyArtistsFromAlbumArtist();
}
