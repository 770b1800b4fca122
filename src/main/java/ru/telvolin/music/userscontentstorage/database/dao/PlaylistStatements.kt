/*
 * Flattens each playlist, track and track-operation entity into an array in the fixed column order
 * of its constant. The same array is bound for INSERT and UPDATE, and the update appends the row
 * id for its WHERE clause. playlist_track and catalog_playlist_track share one column list and one
 * set of generic builders, differing only by table name. executeShared runs a
 * SharedSQLiteStatement in a transaction and returns the changed-row count.
 */
@file:JvmName("PlaylistStatements")

package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import ru.telvolin.music.userscontentstorage.database.converters.Converters
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogPlaylistTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackOperationEntity

/*
 * The Room adapters and shared statements the playlist DAO implementations (PlaylistDao_Impl,
 * PlaylistTransaction_Impl, CatalogPlaylistTransaction_Impl) build in their constructors: one per
 * entity and table, as Room's processor writes them inline in each implementation.
 */

private val converters = Converters()

/**
 * columns() gives values in this same order, and the update SQL is built from this list, so adding
 * a column means changing both.
 */
private const val PLAYLIST_COLUMNS =
    "`_id`,`original_id`,`uid`,`login`,`name`,`name_surrogate`,`description`,`revision`,`created`,`modified`," +
        "`liked`,`visibility`,`storage_type`,`sync`,`cover_info`,`position`,`tracks`,`pinned`"

/**
 * Dates go through dateToTimestamp and storageType through storageTypeToStorageTypeStr before
 * binding; the other 14 fields bind unchanged.
 */
private fun PlaylistEntity.columns(): Array<Any?> = arrayOf(
    id, originalId, uid, login, name, nameSurrogate, description, revision, converters.dateToTimestamp(created),
    converters.dateToTimestamp(modified), converters.dateToTimestamp(liked), visibility,
    converters.storageTypeToStorageTypeStr(storageType), sync, coverInfo, position, tracks, pinned,
)

/** Inserts playlists with the given conflict strategy (ABORT, IGNORE, REPLACE); an id of 0 lets the database choose one. */
fun playlistInsertionAdapter(db: RoomDatabase, conflict: String): EntityInsertionAdapter<PlaylistEntity> =
    object : EntityInsertionAdapter<PlaylistEntity>(db) {
        // The id fills the first of 18 placeholders, wrapped in nullif. $conflict is pasted into
        // the SQL text, so it must be one of SQLite's conflict keywords.
        override fun createQuery() = "INSERT OR $conflict INTO `playlist` ($PLAYLIST_COLUMNS) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PlaylistEntity) = statement.bindArgs(entity.columns())
    }

fun playlistUpdateAdapter(db: RoomDatabase): EntityDeletionOrUpdateAdapter<PlaylistEntity> =
    object : EntityDeletionOrUpdateAdapter<PlaylistEntity>(db) {
        // Splitting on commas and adding = ? gives `_id` = ?,`original_id` = ?, … for all 18
        // columns, plus the WHERE placeholder: 19 in all, with _id set to itself.
        override fun createQuery() =
            "UPDATE OR ABORT `playlist` SET ${PLAYLIST_COLUMNS.split(",").joinToString(",") { "$it = ?" }} WHERE `_id` = ?"

        // The id is appended as the 19th value for the WHERE, so columns() must stay exactly 18
        // values long.
        override fun bind(statement: SupportSQLiteStatement, entity: PlaylistEntity) =
            statement.bindArgs(entity.columns() + entity.id)
    }

/**
 * Both track tables bind the same six values in this order.
 */
private const val PLAYLIST_TRACK_COLUMNS = "`_id`,`playlist_id`,`track_id`,`album_id`,`timestamp`,`position`"

/**
 * Both track entity types flatten through this one function, so their tables bind in the same
 * order; the timestamp goes through dateToTimestamp.
 */
private fun playlistTrackColumns(id: Long, playlistId: Int?, trackId: String, albumId: String, timestamp: java.util.Date, position: Int?) =
    arrayOf<Any?>(id, playlistId, trackId, albumId, converters.dateToTimestamp(timestamp), position)

private fun PlaylistTrackEntity.columns() = playlistTrackColumns(id, playlistId, trackId, albumId, timestamp, position)

private fun CatalogPlaylistTrackEntity.columns() = playlistTrackColumns(id, playlistId, trackId, albumId, timestamp, position)

/**
 * table is pasted into the SQL, and only the public builders below call this, each with a fixed
 * table name.
 */
private fun <T> trackInsertionAdapter(db: RoomDatabase, table: String, columns: (T) -> Array<Any?>) =
    object : EntityInsertionAdapter<T>(db) {
        override fun createQuery() = "INSERT OR ABORT INTO `$table` ($PLAYLIST_TRACK_COLUMNS) VALUES (nullif(?, 0),?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: T) = statement.bindArgs(columns(entity))
    }

private fun <T> trackDeletionAdapter(db: RoomDatabase, table: String, id: (T) -> Long) =
    object : EntityDeletionOrUpdateAdapter<T>(db) {
        // Deletes by _id alone, so the entity's other fields play no part.
        override fun createQuery() = "DELETE FROM `$table` WHERE `_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: T) = statement.bindLong(1, id(entity))
    }

private fun <T> trackUpdateAdapter(db: RoomDatabase, table: String, columns: (T) -> Array<Any?>) =
    object : EntityDeletionOrUpdateAdapter<T>(db) {
        override fun createQuery() =
            "UPDATE OR ABORT `$table` SET ${PLAYLIST_TRACK_COLUMNS.split(",").joinToString(",") { "$it = ?" }} WHERE `_id` = ?"

        // values[0] is the id, so it fills the WHERE placeholder after the six SET values: a row
        // with id 42 binds 42 first and last.
        override fun bind(statement: SupportSQLiteStatement, entity: T) {
            val values = columns(entity)
            statement.bindArgs(values + values[0])
        }
    }

/**
 * Each public builder pairs a table with its entity type: PlaylistTrackEntity rows reach only
 * playlist_track, and CatalogPlaylistTrackEntity rows only catalog_playlist_track.
 */
fun playlistTrackInsertionAdapter(db: RoomDatabase): EntityInsertionAdapter<PlaylistTrackEntity> =
    trackInsertionAdapter(db, "playlist_track") { it.columns() }

fun playlistTrackDeletionAdapter(db: RoomDatabase): EntityDeletionOrUpdateAdapter<PlaylistTrackEntity> =
    trackDeletionAdapter(db, "playlist_track") { it.id }

fun playlistTrackUpdateAdapter(db: RoomDatabase): EntityDeletionOrUpdateAdapter<PlaylistTrackEntity> =
    trackUpdateAdapter(db, "playlist_track") { it.columns() }

fun catalogPlaylistTrackInsertionAdapter(db: RoomDatabase): EntityInsertionAdapter<CatalogPlaylistTrackEntity> =
    trackInsertionAdapter(db, "catalog_playlist_track") { it.columns() }

fun catalogPlaylistTrackDeletionAdapter(db: RoomDatabase): EntityDeletionOrUpdateAdapter<CatalogPlaylistTrackEntity> =
    trackDeletionAdapter(db, "catalog_playlist_track") { it.id }

fun catalogPlaylistTrackUpdateAdapter(db: RoomDatabase): EntityDeletionOrUpdateAdapter<CatalogPlaylistTrackEntity> =
    trackUpdateAdapter(db, "catalog_playlist_track") { it.columns() }

fun trackOperationInsertionAdapter(db: RoomDatabase): EntityInsertionAdapter<TrackOperationEntity> =
    object : EntityInsertionAdapter<TrackOperationEntity>(db) {
        // Unlike the other inserts, the id binds as given under REPLACE, so 0 is bound as 0 rather
        // than NULL; operation is stored as its Converters int.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `track_operation` (`_id`,`playlist_id`,`operation`,`position`,`track_id`,`album_id`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TrackOperationEntity) = statement.bindArgs(arrayOf(
            entity.id, entity.playlistId, converters.trackOperationTypeToTrackOperationInt(entity.operation),
            entity.position, entity.trackId, entity.albumId,
        ))
    }

/**
 * SharedSQLiteStatement lends one compiled statement through acquire and release, so each acquire
 * must be matched by a release, as executeShared does.
 */
fun sharedStatement(db: RoomDatabase, sql: String): SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
    override fun createQuery() = sql
}

/** Runs a shared statement with the given arguments in its own transaction and gives the number of rows it changed. */
fun executeShared(db: RoomDatabase, statement: SharedSQLiteStatement, vararg args: Any?): Int {
    val compiled = statement.acquire()
    // The vararg arrives as an array and is bound in order from the first placeholder.
    compiled.bindArgs(args)
    // Nested in an outer transaction, the change commits only with that outer one.
    db.beginTransaction()
    try {
        val changed = compiled.executeUpdateDelete()
        // Reached only when executeUpdateDelete returns; if it throws, endTransaction rolls the
        // change back.
        db.setTransactionSuccessful()
        return changed
    } finally {
        // Runs on failure too, before release, so the compiled statement always goes back to the
        // shared pool.
        db.endTransaction()
        statement.release(compiled)
    }
}
