/*
 * Keeps the player's listening history. Reads ask the history DAO for entries newer than a cutoff
 * two days back and map each row to a dated track wrapper. Writes map played tracks to history
 * entities and pass the list, with the DAO's synchronous insert, to the huge-arguments helper.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.users_content_storage_api.models.TrackDateWrapper
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackHistoryDao
import ru.telvolin.music.userscontentstorage.database.mappers.mapToTrackDateWrapper
import ru.telvolin.music.userscontentstorage.database.mappers.mapToTracksHistoryEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.TracksHistoryEntity

internal class TrackHistoryStorageImpl(
    private val trackHistoryDao: Provider<TrackHistoryDao>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : PlayerHistoryStorage {

    @Suppress("MagicNumber") //due to exactly two days
    override fun getDatedTracksHistory(): Observable<List<TrackDateWrapper>> {
        // The cutoff is now minus two days on the device clock: 09:00 on 1 March gives 09:00 on 27
        // or 28 February, because add on DAY_OF_YEAR carries into month and year.
        val calendar = GregorianCalendar().apply {
            time = Date()
            add(Calendar.DAY_OF_YEAR, -2)
        }
        // The query is subscribed on the IO scheduler, so it does not run on the subscriber's
        // thread.
        return trackHistoryDao
            .get()
            .datedTracksHistory(calendar.time)
            .map(::mapToTrackDateWrappers)
            .subscribeOn(Schedulers.io())
    }

    private fun mapToTrackDateWrappers(items: List<TracksHistoryEntity>): List<TrackDateWrapper> {
        return items.map { it.mapToTrackDateWrapper() }
    }

    override fun insertTrack(tracks: List<Track>) {
        // This runs on the caller's thread and returns only when the helper call has finished.
        hugeArgsDao
            .get()
            .chopAndPerformQueryToUnit(
                arguments = tracks.map { it.mapToTracksHistoryEntity() },
                function = trackHistoryDao.get()::insertPlayedItemsSynchronously
            )
    }

}
