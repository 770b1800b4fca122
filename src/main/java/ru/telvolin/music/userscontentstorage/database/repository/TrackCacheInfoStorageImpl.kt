/*
 * Hands the tracks' cache info to TrackCacheInfoTransaction, which does the update and insert.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.database.dao.TrackCacheInfoTransaction

internal class TrackCacheInfoStorageImpl(
    private val trackCacheInfoTransaction: Provider<TrackCacheInfoTransaction>,
) : TrackCacheInfoStorage {

    /**
     * The transaction is taken from its provider on each call, not kept.
     */
    override fun updateAndInsertTrackCacheInfo(tracks: List<Track>) {
        trackCacheInfoTransaction.get().updateAndInsertTrackCacheInfo(tracks)
    }
}
