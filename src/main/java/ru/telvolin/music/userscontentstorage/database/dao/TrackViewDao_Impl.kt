/*
 * Serves each TrackViewDao query from track_view. Most go through single, which wraps the bound
 * query in an RxRoom Single; observeAllPodcastsByAlphaBet goes through observe, which is watched
 * on track_view. Every query returning TrackView rows groups by original_id, so a track reached by
 * several rows comes once. isCachedTracks and getLibraryTracksIds read one column through
 * singleRows. The companion's SQL fragments are shared with the other view DAOs.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase
import androidx.room.RxRoom
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.converters.Converters
import ru.telvolin.music.userscontentstorage.database.models.views.TrackView

/** Room DAO over track_view; the rows are read by TrackViewQueryCallable. */
class TrackViewDao_Impl(@JvmField val __db: RoomDatabase) : TrackViewDao {

    @JvmField
    val __converters = Converters()

    @Suppress("UNCHECKED_CAST")
    private fun single(sql: String, vararg args: Any?): Single<List<TrackView>> =
        RxRoom.createSingle(TrackViewQueryCallable(this, roomQuery(sql, *args), 0)) as Single<List<TrackView>>

    @Suppress("UNCHECKED_CAST")
    private fun observe(sql: String, vararg args: Any?): Observable<List<TrackView>> =
        RxRoom.createObservable(__db, arrayOf("track_view"), TrackViewQueryCallable(this, roomQuery(sql, *args), 1)) as Observable<List<TrackView>>

    /**
     * SQLite fills a group's non-grouped columns from one of its rows, so for a track with two
     * artists the artist columns show just one of them.
     */
    override fun getTracks() = single("SELECT * FROM track_view WHERE $NOT_PODCAST GROUP BY original_id")

    override fun getTracksAllTypes() = single("SELECT * FROM track_view GROUP BY original_id")

    override fun getPodcasts() = single("SELECT * FROM track_view WHERE $PODCAST GROUP BY original_id")

    override fun getAllTracksByAlphaBet() = single("SELECT * FROM track_view WHERE $NOT_PODCAST GROUP BY original_id ORDER BY $BY_ALPHABET")

    override fun getTracksFromAlbum(albumId: String) =
        single("SELECT * FROM track_view WHERE album_id = ? GROUP BY original_id ORDER BY vol, position", albumId)

    override fun getTracksIsPermanent() = single("SELECT * FROM track_view WHERE is_permanent = 1 GROUP BY original_id")

    /**
     * is_permanent IS NOT NULL counts both 0 and 1 as cached, unlike getTracksIsPermanent, which
     * takes only 1.
     */
    override fun getCachedTracksByArtist(artistId: String) =
        single("SELECT * FROM track_view WHERE artist_id = ? AND is_permanent IS NOT NULL GROUP BY original_id ORDER BY $BY_ALPHABET", artistId)

    override fun getFavoriteTracksByArtist(artistId: String) =
        single("SELECT * FROM track_view WHERE artist_id = ? AND $IN_LIBRARY GROUP BY original_id ORDER BY $BY_ALPHABET", artistId)

    override fun getArtistTracks(artistId: String) =
        single("SELECT * FROM track_view WHERE artist_id = ? GROUP BY original_id ORDER BY album_id, vol, position", artistId)

    /**
     * EXISTS gives exactly one row holding 1 or 0, so first() always has a row to read.
     */
    override fun isCachedTracks(): Single<Boolean> =
        __db.singleRows("SELECT EXISTS(SELECT 1 FROM track_view WHERE is_permanent IS NOT NULL)") { it.getInt(0) != 0 }.map { it.first() }

    /**
     * This reads the track table rather than track_view; DISTINCT gives each id once.
     */
    override fun getLibraryTracksIds(): Single<List<String>> =
        __db.singleRows("SELECT DISTINCT original_id FROM track WHERE $IN_LIBRARY") { it.getString(0) }

    override fun observeAllPodcastsByAlphaBet() = observe("SELECT * FROM track_view WHERE $PODCAST GROUP BY original_id ORDER BY $BY_ALPHABET")

    /**
     * In BY_ALPHABET each GLOB test yields 1 or 0, so DESC puts matches first: "Ария", "Abba" and
     * "5ive" sort in that order. GLOB is case-sensitive, which is why each range lists both letter
     * cases.
     */
    companion object {
        /** The type of a podcast's episode; every other track is music. */
        const val PODCAST = "type = 'podcast-episode'"
        // type IS NULL is needed because type != 'podcast-episode' is NULL for a row with no type,
        // and WHERE drops NULL rows, so untyped tracks would vanish from the music lists.
        const val NOT_PODCAST = "(type IS NULL OR type != 'podcast-episode')"
        /** The library: the tracks of the liked-tracks playlist. */
        const val IN_LIBRARY = "original_id IN (SELECT track_id FROM playlist_track WHERE playlist_id IN " +
            "(SELECT _id FROM playlist WHERE original_id = '${PlaylistTransaction.LIBRARY_PLAYLIST_ID}'))"
        /** Cyrillic names first, then Latin ones, then the rest, as the liked artists are ordered. */
        const val BY_ALPHABET = "name GLOB '[А-Яа-я]*' DESC, name GLOB '[A-Za-z]*' DESC, name"
    }
}
