package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogArtistTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogTrackEntity

@Dao
abstract class CatalogTrackTransaction : HugeArgsDao(), CatalogTrackDao, CatalogAlbumTrackDao, CatalogArtistTrackDao {

    /** A catalog track goes together with its catalog album and artist links. */
    @Transaction
    open fun deleteTracksFromDataBase(tracksIdsForDelete: Collection<String>) {
        chopArgs(tracksIdsForDelete.toList()).forEach {
            deleteTracksFromCatalogTrack(it)
            deleteTracksFromCatalogAlbumTrack(it)
            deleteTracksFromCatalogArtistTrack(it)
        }
    }

    /** Catalog tracks and their album and artist links commit together or not at all. */
    @Transaction
    open fun insertCatalogTrackObject(
        tracks: List<CatalogTrackEntity>,
        albumTracks: List<CatalogAlbumTrackEntity>,
        artistTracks: List<CatalogArtistTrackEntity>,
    ) {
        chopArgs(tracks).forEach { insertCatalogTrack(it) }
        chopArgs(albumTracks).forEach { insertCatalogAlbumTrack(it) }
        chopArgs(artistTracks).forEach { insertCatalogArtistTrack(it) }
    }
}
