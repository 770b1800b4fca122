/*
 * Serves each TrackMViewDao query from track_mview. The observe helper binds the SQL and hands it
 * to RxRoom.createObservable registered on track_mview, so those streams re-run when the view
 * changes. getCachedTracks runs once through RxRoom.createSingle instead. Filters and orderings
 * reuse TrackViewDao_Impl's fragments.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase
import androidx.room.RxRoom
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.converters.Converters
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao_Impl.Companion.BY_ALPHABET
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao_Impl.Companion.IN_LIBRARY
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao_Impl.Companion.NOT_PODCAST
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao_Impl.Companion.PODCAST
import ru.telvolin.music.userscontentstorage.database.models.views.TrackMView

/** Room DAO over track_mview; the rows are read by TrackMViewQuery. */
class TrackMViewDao_Impl(@JvmField val __db: RoomDatabase) : TrackMViewDao {

    @JvmField
    val __converters = Converters()

    @Suppress("UNCHECKED_CAST")
    private fun observe(sql: String): Observable<List<TrackMView>> =
        RxRoom.createObservable(__db, arrayOf("track_mview"), TrackMViewQuery(this, roomQuery(sql), 0)) as Observable<List<TrackMView>>

    override fun observeCachedTracksByAlphaBet() = observe("SELECT * FROM track_mview WHERE $NOT_PODCAST ORDER BY $BY_ALPHABET")

    /**
     * Tracks stay grouped by artist_name, and BY_ALPHABET orders the tracks within each artist.
     */
    override fun observeCachedTracksByArtistName() = observe("SELECT * FROM track_mview WHERE $NOT_PODCAST ORDER BY artist_name, $BY_ALPHABET")

    override fun observeCachedTracksByTimeStamp() = observe("SELECT * FROM track_mview WHERE $NOT_PODCAST ORDER BY timestamp DESC")

    override fun observeCachedPodcastsByTimeStamp() = observe("SELECT * FROM track_mview WHERE $PODCAST ORDER BY timestamp DESC")

    /**
     * This query is read once, not watched, so changes after subscription are not seen.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCachedTracks(): Single<List<TrackMView>> =
        RxRoom.createSingle(TrackMViewQuery(this, roomQuery("SELECT * FROM track_mview ORDER BY position"), 1)) as Single<List<TrackMView>>

    /**
     * IN_LIBRARY tests original_id against the liked-tracks playlist, so this gives the podcast
     * episodes that are both in track_mview and in the library, in position order.
     */
    override fun observeLibraryPodcastsByCached() = observe("SELECT * FROM track_mview WHERE $PODCAST AND $IN_LIBRARY ORDER BY position")
}
