package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackCacheInfoEntity

@Dao
abstract class TrackCacheInfoTransaction : HugeArgsDao(), TrackCacheInfoDao {

    /**
     * The newly cached tracks go to the front: the entries already stored move down by their
     * count, then the tracks take positions 0, 1, ... in the order given.
     */
    @Transaction
    open fun updateAndInsertTrackCacheInfo(tracks: List<Track>) {
        updatePosition(tracks.size)
        insertTrackCacheInfoSynchronously(
            tracks.mapIndexed { index, track -> TrackCacheInfoEntity(trackId = track.id, position = index) }
        )
    }
}
