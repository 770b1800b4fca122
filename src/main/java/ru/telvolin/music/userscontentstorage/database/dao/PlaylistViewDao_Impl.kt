/*
 * Serves each PlaylistViewDao query by writing its SQL with positional arguments and passing it to
 * one of two helpers. single turns the bound query into an RxRoom Single. observe turns it into an
 * RxRoom Observable that re-runs when Room reports a change to the named view. Playlist rows are
 * picked through the OF_PLAYLIST subquery and library rows through OF_LIBRARY. The music and
 * podcast split and the alphabetical order reuse TrackViewDao_Impl's fragments, so both DAOs
 * filter and sort alike.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase
import androidx.room.RxRoom
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.converters.Converters
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao_Impl.Companion.BY_ALPHABET
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao_Impl.Companion.NOT_PODCAST
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao_Impl.Companion.PODCAST
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistView

/** Room DAO over playlist_view and catalog_playlist_view; the rows are read by PlaylistViewDao_Impl$1. */
class PlaylistViewDao_Impl(@JvmField val __db: RoomDatabase) : PlaylistViewDao {

    @JvmField
    val __converters = Converters()

    /**
     * roomQuery binds the arguments when this method is called, not on subscription. They fill the
     * ? marks in the order given, so callers must pass them in the SQL's order.
     */
    @Suppress("UNCHECKED_CAST")
    private fun single(sql: String, vararg args: Any?): Single<List<PlaylistView>> =
        RxRoom.createSingle(`PlaylistViewDao_Impl$1`(this, roomQuery(sql, *args), 0)) as Single<List<PlaylistView>>

    /**
     * view is the name RxRoom watches. It has to be the view the SQL reads, or the stream would
     * not re-emit when that view's data changes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun observe(view: String, sql: String, vararg args: Any?): Observable<List<PlaylistView>> =
        RxRoom.createObservable(__db, arrayOf(view), `PlaylistViewDao_Impl$1`(this, roomQuery(sql, *args), 1)) as Observable<List<PlaylistView>>

    override fun getPlaylistTracks(uid: String, kind: String) =
        single("SELECT * FROM playlist_view WHERE $OF_PLAYLIST ORDER BY position_playlist", uid, kind)

    override fun observePlaylistTracks(uid: String, kind: String) =
        observe("playlist_view", "SELECT * FROM playlist_view WHERE $OF_PLAYLIST ORDER BY position_playlist", uid, kind)

    /**
     * constraint is passed twice, once for each LIKE mark, after uid and kind for OF_PLAYLIST. The
     * pattern '%' || ? || '%' matches the constraint anywhere in the column: "rock" matches "Hard
     * Rock", because SQLite's LIKE ignores case for ASCII letters only.
     */
    override fun observePlaylistTracksWithConstraint(uid: String, kind: String, constraint: String) = observe(
        "playlist_view",
        "SELECT * FROM playlist_view WHERE $OF_PLAYLIST AND (name LIKE '%' || ? || '%' OR artist_name LIKE '%' || ? || '%') ORDER BY position_playlist",
        uid, kind, constraint, constraint,
    )

    override fun getCatalogPlaylistTracks(uid: String, kind: String) =
        single("SELECT * FROM catalog_playlist_view WHERE $OF_PLAYLIST ORDER BY position_playlist", uid, kind)

    override fun observeCatalogPlaylistTracks(uid: String, kind: String) =
        observe("catalog_playlist_view", "SELECT * FROM catalog_playlist_view WHERE $OF_PLAYLIST ORDER BY position_playlist", uid, kind)

    /**
     * DISTINCT collapses repeated rows of one track so each library id comes once. singleRows
     * reads column 0 as a string.
     */
    override fun getLibraryTracksIds(): Single<List<String>> =
        __db.singleRows("SELECT DISTINCT original_id FROM playlist_view WHERE $OF_LIBRARY") { it.getString(0) }

    override fun getLibraryTracksByTimeStamp() =
        single("SELECT * FROM playlist_view WHERE $OF_LIBRARY AND $NOT_PODCAST ORDER BY timestamp DESC")

    override fun observeLibraryTracksByAlphabet() =
        observe("playlist_view", "SELECT * FROM playlist_view WHERE $OF_LIBRARY AND $NOT_PODCAST ORDER BY $BY_ALPHABET")

    override fun observeLibraryTracksByTimeStamp() =
        observe("playlist_view", "SELECT * FROM playlist_view WHERE $OF_LIBRARY AND $NOT_PODCAST ORDER BY timestamp DESC")

    override fun observeLibraryPodcastsByAlphabet() =
        observe("playlist_view", "SELECT * FROM playlist_view WHERE $OF_LIBRARY AND $PODCAST ORDER BY $BY_ALPHABET")

    override fun observeLibraryPodcastsByTimeStamp() =
        observe("playlist_view", "SELECT * FROM playlist_view WHERE $OF_LIBRARY AND $PODCAST ORDER BY timestamp DESC")

    /**
     * Unlike the library variants, this has no OF_LIBRARY filter, so it gives the podcast episodes
     * of all playlists in playlist_view.
     */
    override fun observePodcastsByTimeStamp() =
        observe("playlist_view", "SELECT * FROM playlist_view WHERE $PODCAST ORDER BY timestamp DESC")

    private companion object {
        // The first ? takes the uid and the second the kind. For example, uid "42" and kind "3"
        // select the rows of the playlist row with uid 42 and original_id 3.
        const val OF_PLAYLIST = "playlist_id IN (SELECT _id FROM playlist WHERE uid = ? AND original_id = ?)"
        const val OF_LIBRARY = "playlist_id IN (SELECT _id FROM playlist WHERE original_id = '${PlaylistTransaction.LIBRARY_PLAYLIST_ID}')"
    }
}
