/*
 * Converts each played Track with toStorageTrack and hands the list to PlayerHistoryStorage.
 */
package ru.telvolin.music.database.repositories.playerhistory

import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.storagemappers.toStorageTrack
import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage

/** Hands played tracks to PlayerHistoryStorage as storage tracks. */
class PlayerHistoryRepositoryImpl(
    private val playerHistoryStorage: PlayerHistoryStorage,
) : PlayerHistoryRepository {

    /**
     * Synchronous: the conversion and the storage call run on the caller's thread, in list order.
     */
    override fun insertTrack(tracks: List<Track>) {
        playerHistoryStorage.insertTrack(tracks.map { it.toStorageTrack() })
    }
}
