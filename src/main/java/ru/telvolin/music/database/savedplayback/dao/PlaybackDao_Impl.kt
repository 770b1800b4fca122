/*
 * Keeps one saved playback in save_playback.db. save clears the playback tables, then inserts the
 * Playback row, its context tied to the new playbackId, and a TrackMemento row for each queue
 * track. That row's new id becomes the trackId of the track's album, artist, playlist-header and
 * station rows. restore reads the newest Playback row and rebuilds the tracks and context from the
 * child tables; clear only deletes. Each public call runs in one transaction of __db, so an
 * exception midway rolls back and leaves the earlier state in place.
 */
package ru.telvolin.music.database.savedplayback.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import ru.telvolin.music.database.savedplayback.converters.Converters
import ru.telvolin.music.database.savedplayback.models.AlbumMemento
import ru.telvolin.music.database.savedplayback.models.ArtistMemento
import ru.telvolin.music.database.savedplayback.models.Playback
import ru.telvolin.music.database.savedplayback.models.PlaybackContextMemento
import ru.telvolin.music.database.savedplayback.models.PlaybackMemento
import ru.telvolin.music.database.savedplayback.models.PlaylistHeaderMemento
import ru.telvolin.music.database.savedplayback.models.StationDescriptorMemento
import ru.telvolin.music.database.savedplayback.models.TrackMemento

/**
 * Room DAO implementation of PlaybackDao. A save replaces the whole saved playback: the Playback
 * row, its context, and the queue's TrackMemento rows each with its album, artists, playlist
 * header and station (keyed by the track's row id). The rows are read back through TrackDao_Impl
 * and PlaybackEntityRestorerDao_Impl$1.
 */
class PlaybackDao_Impl(private val __db: RoomDatabase) : PlaybackDao {

    /**
     * Used only to turn the playlist header's dates into epoch milliseconds.
     */
    private val __converters = Converters()
    /**
     * restoreTracks takes the queue's TrackMemento rows from this DAO's items().
     */
    private val __trackDao = TrackDao_Impl(__db)
    /**
     * Looks up a track's album, artists, playlist header and station by the SQL passed to
     * findOfTrack.
     */
    private val __restorerDao = PlaybackEntityRestorerDao_Impl(__db)

    private val __insertionAdapterOfPlayback = object : EntityInsertionAdapter<Playback>(__db) {
        override fun createQuery() =
            "INSERT INTO `Playback` (`playbackId`,`currentTrackPos`,`trackPlayingPrecent`) VALUES (nullif(?, 0),?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Playback) {
            // Always binds 0, which nullif turns into NULL, so SQLite assigns a fresh playbackId.
            // With AUTOINCREMENT the ids keep rising across saves, for example 1 and then 2.
            statement.bindLong(1, 0)
            statement.bindLong(2, entity.currentTrackPos.toLong())
            // The float progress is stored in the REAL column as a double.
            statement.bindDouble(3, entity.trackPlayingPrecent.toDouble())
        }
    }

    private val __insertionAdapterOfPlaybackContextMemento = object : EntityInsertionAdapter<PlaybackContextMemento>(__db) {
        override fun createQuery() =
            "INSERT INTO `PlaybackContextMemento` (`playbackId`,`id`,`albumId`,`artistId`,`address`,`stationId`,`playlistkind`,`isShuffle`,`page`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PlaybackContextMemento) {
            statement.bindLong(1, entity.playbackId)
            // save copies the context with id 0, so this becomes NULL and SQLite assigns the row
            // id.
            statement.bindLong(2, entity.id)
            statement.bindText(3, entity.albumId)
            statement.bindText(4, entity.artistId)
            statement.bindText(5, entity.address)
            statement.bindText(6, entity.stationId)
            statement.bindText(7, entity.playlistkind)
            // Stored as 1 or 0; restoreContext reads any nonzero value as shuffled.
            statement.bindLong(8, if (entity.isShuffle) 1 else 0)
            statement.bindText(9, entity.page)
        }
    }

    private val __insertionAdapterOfTrackMemento = object : EntityInsertionAdapter<TrackMemento>(__db) {
        override fun createQuery() =
            "INSERT INTO `TrackMemento` (`trackId`,`id`,`title`,`version`,`duration`,`explicit`,`token`,`storageType`,`available`,`type`,`coverPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TrackMemento) {
            // save passes trackId 0, so every saved track gets a new row id, which
            // insertAndReturnId hands back.
            statement.bindLong(1, entity.trackId)
            statement.bindString(2, entity.id)
            statement.bindText(3, entity.title)
            statement.bindText(4, entity.version)
            statement.bindLong(5, entity.duration)
            statement.bindLong(6, if (entity.explicit) 1 else 0)
            statement.bindText(7, entity.token)
            // Enum columns hold the constant's name, e.g. the storage type and availability.
            statement.bindString(8, entity.storageType.name)
            statement.bindString(9, entity.available.name)
            statement.bindText(10, entity.type)
            statement.bindText(11, entity.coverPath)
        }
    }

    private val __insertionAdapterOfAlbumMemento = object : EntityInsertionAdapter<AlbumMemento>(__db) {
        override fun createQuery() =
            "INSERT INTO `AlbumMemento` (`albumId`,`trackId`,`id`,`storageType`,`title`,`available`,`releaseYear`,`trackCount`,`genre`,`version`,`coverPath`,`type`,`year`,`releaseDate`,`nativeId`,`ageLimit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AlbumMemento) {
            // albumId 0 becomes a new row id, and trackId is the id just returned for the track.
            statement.bindLong(1, entity.albumId)
            statement.bindLong(2, entity.trackId)
            statement.bindText(3, entity.id)
            statement.bindString(4, entity.storageType.name)
            statement.bindText(5, entity.title)
            statement.bindLong(6, if (entity.available) 1 else 0)
            statement.bindText(7, entity.releaseYear)
            statement.bindLong(8, entity.trackCount.toLong())
            statement.bindText(9, entity.genre)
            statement.bindText(10, entity.version)
            statement.bindText(11, entity.coverPath)
            statement.bindText(12, entity.type)
            statement.bindLong(13, entity.year.toLong())
            statement.bindText(14, entity.releaseDate)
            statement.bindLong(15, entity.nativeId)
            statement.bindText(16, entity.ageLimit)
        }
    }

    private val __insertionAdapterOfArtistMemento = object : EntityInsertionAdapter<ArtistMemento>(__db) {
        override fun createQuery() =
            "INSERT INTO `ArtistMemento` (`artistId`,`trackId`,`id`,`storageType`,`name`,`various`,`tracks`,`directAlbums`,`alsoAlbums`,`phonotekaCachedTracks`,`phonotekaAlbums`,`text`,`url`,`composer`,`available`,`coverPath`,`cachedTracksCount`,`origin`,`genres`,`primaryKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ArtistMemento) {
            statement.bindLong(1, entity.artistId)
            statement.bindLong(2, entity.trackId)
            statement.bindText(3, entity.id)
            statement.bindString(4, entity.storageType.name)
            statement.bindText(5, entity.name)
            statement.bindLong(6, if (entity.various) 1 else 0)
            val counts = entity.counts
            // A null counts object writes NULL into all five count columns. Otherwise each count
            // goes to column 7 plus its position, so tracks lands in 7 and phonotekaAlbums in 11,
            // and a null count writes NULL.
            listOf(counts?.tracks, counts?.directAlbums, counts?.alsoAlbums, counts?.phonotekaCachedTracks, counts?.phonotekaAlbums)
                .forEachIndexed { i, value -> if (value == null) statement.bindNull(7 + i) else statement.bindLong(7 + i, value.toLong()) }
            // The description's text and url fill columns 12 and 13, and both are NULL when there
            // is no description.
            statement.bindText(12, entity.description?.text)
            statement.bindText(13, entity.description?.url)
            statement.bindLong(14, if (entity.composer) 1 else 0)
            statement.bindLong(15, if (entity.available) 1 else 0)
            statement.bindText(16, entity.coverPath)
            statement.bindLong(17, entity.cachedTracksCount.toLong())
            statement.bindText(18, entity.origin)
            statement.bindText(19, entity.genres)
            statement.bindLong(20, entity.primaryKey)
        }
    }

    private val __insertionAdapterOfPlaylistHeaderMemento = object : EntityInsertionAdapter<PlaylistHeaderMemento>(__db) {
        override fun createQuery() =
            "INSERT INTO `PlaylistHeaderMemento` (`kind`,`title`,`revision`,`available`,`storageType`,`tracksCount`,`cachedTracksCount`,`tracksDuration`,`nativeId`,`syncState`,`position`,`created`,`modified`,`type`,`userId`,`userLogin`,`coverPath`,`description`,`visibility`,`trackId`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: PlaylistHeaderMemento) {
            // These columns are NOT NULL, so a null kind or title is stored as an empty string.
            statement.bindString(1, entity.kind.orEmpty())
            statement.bindString(2, entity.title.orEmpty())
            statement.bindLong(3, entity.revision.toLong())
            statement.bindLong(4, if (entity.available) 1 else 0)
            statement.bindString(5, entity.storageType.name)
            statement.bindLong(6, entity.tracksCount.toLong())
            statement.bindLong(7, entity.cachedTracksCount.toLong())
            statement.bindLong(8, entity.tracksDuration)
            statement.bindLong(9, entity.nativeId)
            statement.bindLong(10, entity.syncState.toLong())
            statement.bindLong(11, entity.position)
            // Dates are stored as epoch milliseconds, and a null date is stored as 0 because the
            // column is NOT NULL.
            statement.bindLong(12, __converters.dateToTimestamp(entity.created) ?: 0L)
            statement.bindLong(13, __converters.dateToTimestamp(entity.modified) ?: 0L)
            statement.bindLong(14, entity.type.toLong())
            statement.bindString(15, entity.userId.orEmpty())
            statement.bindString(16, entity.userLogin.orEmpty())
            statement.bindText(17, entity.coverPath)
            statement.bindString(18, entity.description.orEmpty())
            statement.bindString(19, entity.visibility.orEmpty())
            statement.bindLong(20, entity.trackId)
            // The row id is bound last to match the column list; 0 becomes a fresh id.
            statement.bindLong(21, entity.id)
        }
    }

    private val __insertionAdapterOfStationDescriptorMemento = object : EntityInsertionAdapter<StationDescriptorMemento>(__db) {
        // INSERT OR REPLACE keys on the station id. If two queue tracks carry the same station id,
        // the later insert replaces the earlier row, and only the later track's trackId remains.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `StationDescriptorMemento` (`id`,`parentId`,`nameStationId`,`fullImageUrl`,`mtsFullImageUrl`,`idForFrom`,`batchId`,`trackId`,`iconImageUrl`,`iconName`,`backgroundColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: StationDescriptorMemento) {
            // A null station id is stored as an empty string to satisfy NOT NULL.
            statement.bindString(1, entity.id.orEmpty())
            statement.bindText(2, entity.parentId)
            statement.bindString(3, entity.nameStationId.orEmpty())
            statement.bindText(4, entity.fullImageUrl)
            statement.bindText(5, entity.mtsFullImageUrl)
            statement.bindString(6, entity.idForFrom.orEmpty())
            statement.bindString(7, entity.batchId.orEmpty())
            statement.bindLong(8, entity.trackId)
            // The icon is flattened into three nullable columns, and no icon writes three NULLs.
            statement.bindText(9, entity.icon?.iconImageUrl)
            statement.bindText(10, entity.icon?.iconName)
            statement.bindText(11, entity.icon?.backgroundColor)
        }
    }

    override fun save(memento: PlaybackMemento) {
        __db.runInTransaction(Runnable {
            // Deleting first leaves at most one playback's rows in the tables.
            deleteAll()
            // The returned id is the new row's playbackId, which links the context to this
            // playback.
            val playbackId = __insertionAdapterOfPlayback.insertAndReturnId(memento.playback)
            __insertionAdapterOfPlaybackContextMemento.insert(memento.playbackContextMemento.copy(playbackId = playbackId, id = 0))
            for (track in memento.fullTracks) {
                // The track row is inserted before its children, so each child's TRACK_FK finds
                // its parent while foreign keys are on.
                val trackId = __insertionAdapterOfTrackMemento.insertAndReturnId(track.copy(trackId = 0))
                track.album?.let { __insertionAdapterOfAlbumMemento.insert(it.copy(albumId = 0, trackId = trackId)) }
                track.artists.forEach { __insertionAdapterOfArtistMemento.insert(it.copy(artistId = 0, trackId = trackId)) }
                track.playlistHeader?.let { __insertionAdapterOfPlaylistHeaderMemento.insert(it.copy(id = 0, trackId = trackId)) }
                // The station keeps its own id as primary key and gets only the new trackId.
                track.stationDescriptor?.let { __insertionAdapterOfStationDescriptorMemento.insert(it.copy(trackId = trackId)) }
            }
        })
    }

    /**
     * Reading inside one transaction means the playback, tracks and context come from the same
     * save.
     */
    override fun restore(): PlaybackMemento? = __db.runInTransaction(Callable {
        // With AUTOINCREMENT the largest playbackId is the last one inserted. After save it is
        // normally the only row.
        val playbackQuery = RoomSQLiteQuery.acquire("SELECT * FROM Playback ORDER BY playbackId DESC LIMIT 1", 0)
        val saved: Pair<Long, Playback>? = __db.query(playbackQuery).use { cursor ->
            if (!cursor.moveToFirst()) {
                // An empty Playback table makes restore return null.
                null
            } else {
                cursor.getLong(cursor.getColumnIndexOrThrow("playbackId")) to Playback(
                    cursor.getInt(cursor.getColumnIndexOrThrow("currentTrackPos")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("trackPlayingPrecent")),
                )
            }
        }
        // The cursor is closed by use before the query goes back to the pool.
        playbackQuery.release()
        // Tracks are read from every TrackMemento row rather than by playbackId. This matches
        // because save leaves the rows of only one playback.
        saved?.let { (playbackId, playback) ->
            PlaybackMemento(playback, restoreTracks(), restoreContext(playbackId))
        }
    })

    override fun clear() {
        __db.runInTransaction(Runnable { deleteAll() })
    }

    private fun restoreContext(playbackId: Long): PlaybackContextMemento {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM PlaybackContextMemento WHERE playbackId = ? LIMIT 1", 1)
        query.bindLong(1, playbackId)
        return __db.query(query).use { cursor ->
            if (!cursor.moveToFirst()) {
                // When no context row exists, restore returns a context holding only the
                // playbackId and the class's other defaults.
                PlaybackContextMemento(playbackId = playbackId)
            } else {
                // The null check keeps NULL columns as null instead of reading them as text.
                fun text(column: String): String? =
                    cursor.getColumnIndexOrThrow(column).let { if (cursor.isNull(it)) null else cursor.getString(it) }
                PlaybackContextMemento(
                    albumId = text("albumId"),
                    artistId = text("artistId"),
                    address = text("address"),
                    stationId = text("stationId"),
                    playlistkind = text("playlistkind"),
                    isShuffle = cursor.getInt(cursor.getColumnIndexOrThrow("isShuffle")) != 0,
                    page = text("page"),
                    playbackId = playbackId,
                    id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                )
            }
        }.also { query.release() }
    }

    private fun restoreTracks(): List<TrackMemento> {
        // A Maybe that completes empty gives null from blockingGet, which becomes an empty queue.
        @Suppress("UNCHECKED_CAST")
        val rows = __trackDao.items().blockingGet() as List<TrackMemento>? ?: emptyList()
        // Each track row gets four lookups keyed by its trackId. The artists are found through
        // their ids, so they come back in artistId order.
        return rows.map { track ->
            track.copy(
                album = __restorerDao.findOfTrack("SELECT * FROM AlbumMemento WHERE trackId = ? LIMIT 1", track.trackId, 0) as AlbumMemento?,
                artists = artistIdsOf(track.trackId).mapNotNull {
                    // Ids ascend in insertion order. Artists saved as X then Y get artistId 5 and
                    // 6 and are restored as X, Y. A lookup that finds nothing is dropped.
                    __restorerDao.findOfTrack("SELECT * FROM ArtistMemento WHERE artistId = ?", it, 2) as ArtistMemento?
                },
                playlistHeader = __restorerDao.findOfTrack("SELECT * FROM PlaylistHeaderMemento WHERE trackId = ? LIMIT 1", track.trackId, 3) as PlaylistHeaderMemento?,
                stationDescriptor = __restorerDao.findOfTrack("SELECT * FROM StationDescriptorMemento WHERE trackId = ? LIMIT 1", track.trackId, 1) as StationDescriptorMemento?,
            )
        }
    }

    /**
     * Reads the cursor until moveToNext fails, so a track with no artists gives an empty list.
     */
    private fun artistIdsOf(trackId: Long): List<Long> {
        val query = RoomSQLiteQuery.acquire("SELECT artistId FROM ArtistMemento WHERE trackId = ? ORDER BY artistId", 1)
        query.bindLong(1, trackId)
        return __db.query(query).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getLong(0) else null }.toList()
        }.also { query.release() }
    }

    /** The children first, so nothing depends on foreign keys being on. */
    private fun deleteAll() {
        // Statements go straight to the writable database, inside the caller's transaction.
        val db = __db.openHelper.writableDatabase
        // Only these nine tables are emptied. The genre, base-artist, icon, playback-source,
        // seen-info and history tables keep their rows.
        listOf(
            "LinkMemento", "AlbumMemento", "ArtistMemento", "PlaylistHeaderMemento", "StationDescriptorMemento",
            "FmStationDescriptor", "TrackMemento", "PlaybackContextMemento", "Playback",
        ).forEach { db.execSQL("DELETE FROM `$it`") }
    }

    /**
     * A null value is bound as SQL NULL instead of being passed to bindString.
     */
    private fun SupportSQLiteStatement.bindText(index: Int, value: String?) {
        if (value == null) bindNull(index) else bindString(index, value)
    }

    companion object {
        /**
         * Room is given no converters for this DAO; the class builds its own Converters instance.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
