package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity

@Dao
abstract class TrackTransaction : HugeArgsDao(), TrackDao, AlbumTrackDao, ArtistTrackDao {

    /** A track goes from the track table together with its album and artist links. */
    @Transaction
    open fun deleteTracksFromDataBase(tracksIdsForDelete: Collection<String>) {
        chopArgs(tracksIdsForDelete.toList()).forEach {
            deleteTracksFromTrack(it)
            deleteTracksFromAlbumTrack(it)
            deleteTracksFromArtistTrack(it)
        }
    }

    /** Tracks, their album links and their artist links commit together or not at all. */
    @Transaction
    open fun insertTrackObject(
        tracks: List<TrackEntity>,
        albumTracks: List<AlbumTrackEntity>,
        artistTracks: List<ArtistTrackEntity>,
    ) {
        chopArgs(tracks).forEach { insertTrack(it) }
        chopArgs(albumTracks).forEach { insertAlbumTrack(it) }
        chopArgs(artistTracks).forEach { insertArtistTrack(it) }
    }
}
