/*
 * Hands tracks to TrackCacheInfoStorage, converting each with toStorageTrack and sending the whole
 * list in one call.
 */
package ru.telvolin.music.database.repositories.trackCacheInfo

import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.storagemappers.toStorageTrack
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage

/** Adapts TrackCacheInfoStorage to TrackCacheInfoRepository: tracks are converted to storage tracks. */
class TrackCacheInfoDataSourceRepository(
    private val trackCacheInfoStorage: TrackCacheInfoStorage,
) : TrackCacheInfoRepository {

    override fun insertCacheInfo(tracks: List<Track>) {
        // The mapped list keeps the input order and length, so an empty input is passed on as an
        // empty list.
        trackCacheInfoStorage.updateAndInsertTrackCacheInfo(tracks.map { it.toStorageTrack() })
    }
}
