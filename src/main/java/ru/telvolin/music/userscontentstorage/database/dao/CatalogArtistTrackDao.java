package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.Collection;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogArtistTrackEntity;

/** The Room DAO behind CatalogArtistTrackDao_Impl: the queries that class carries out. */
public interface CatalogArtistTrackDao {
    void insertCatalogArtistTrack(List<CatalogArtistTrackEntity> entities);
    void deleteTracksFromCatalogArtistTrack(Collection<String> trackIds);
}
