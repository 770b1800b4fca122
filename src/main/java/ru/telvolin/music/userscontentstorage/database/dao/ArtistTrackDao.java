package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistTrackEntity;

/** The Room DAO behind ArtistTrackDao_Impl: the queries that class carries out. */
public interface ArtistTrackDao {
    void deleteTracksFromArtistTrack(Collection<String> trackIds);
    void insertArtistTrack(List<ArtistTrackEntity> artistTracks);
}
