/*
 * Declares the album_track operations that AlbumTransaction_Impl takes by delegation from
 * AlbumTrackDao_Impl.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks;

/** The Room DAO behind AlbumTrackDao_Impl: the queries that class carries out. */
public interface AlbumTrackDao {
    void deleteAlbumsFromAlbumTrack(Collection<String> albumIds);
    /**
     * Returns a plain List rather than a reactive type, so the query blocks the calling thread.
     */
    List<ExistsTracks> getExistingTracksSynchronously(Collection<String> existingTracks);
    void deleteTracksFromAlbumTrack(Collection<String> tracks);
    /**
     * Takes a single album id, where deleteAlbumsFromAlbumTrack takes many.
     */
    void deleteAlbumBridgeFromAlbumTrack(String albumId);
    void insertAlbumTrack(List<AlbumTrackEntity> albumTrackList);
}
