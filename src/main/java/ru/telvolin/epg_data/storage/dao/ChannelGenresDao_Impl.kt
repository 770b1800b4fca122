/*
 * Implements ChannelGenresDao with direct SQL on the Room database. Reads map cursor rows to
 * ChannelGenreEntity, and writes go through the support database. Every method switches to
 * Dispatchers.IO, and each write runs inside inTransaction, so a failure rolls back the whole
 * batch.
 */
package ru.telvolin.epg_data.storage.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.epg_data.storage.entities.ChannelGenreEntity

/** The Room implementation of [ChannelGenresDao], written out by hand (no Room processor in this build). */
class ChannelGenresDao_Impl(private val db: RoomDatabase) : ChannelGenresDao {

    override suspend fun getAll(): List<ChannelGenreEntity> = withContext(Dispatchers.IO) {
        // Column indexes are looked up once, before the loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if the table lacks one of these columns.
        db.query("SELECT * FROM channel_genres", null).use { cursor ->
            val channelId = cursor.getColumnIndexOrThrow("channel_id")
            val id = cursor.getColumnIndexOrThrow("id")
            val title = cursor.getColumnIndexOrThrow("title")
            val bwLogoUrl = cursor.getColumnIndexOrThrow("bwLogoUrl")
            val imageUrl = cursor.getColumnIndexOrThrow("imageUrl")
            // Nullable columns are checked with isNull, so SQL NULL becomes Kotlin null; an empty
            // table yields an empty list.
            buildList {
                while (cursor.moveToNext()) {
                    add(
                        ChannelGenreEntity(
                            channelId = cursor.getLong(channelId),
                            id = cursor.getInt(id),
                            title = cursor.getString(title),
                            bwLogoUrl = if (cursor.isNull(bwLogoUrl)) null else cursor.getString(bwLogoUrl),
                            imageUrl = if (cursor.isNull(imageUrl)) null else cursor.getString(imageUrl),
                        )
                    )
                }
            }
        }
    }

    override suspend fun insertAll(genres: List<ChannelGenreEntity>) = withContext(Dispatchers.IO) {
        inTransaction {
            genres.forEach { genre ->
                val values = ContentValues().apply {
                    put("channel_id", genre.channelId)
                    put("id", genre.id)
                    put("title", genre.title)
                    put("bwLogoUrl", genre.bwLogoUrl)
                    put("imageUrl", genre.imageUrl)
                }
                // CONFLICT_REPLACE keys on the (channel_id, id) primary key. Inserting channel 5,
                // genre 3 twice keeps one row, with the later title and URLs.
                db.openHelper.writableDatabase.insert("channel_genres", SQLiteDatabase.CONFLICT_REPLACE, values)
            }
        }
    }

    override suspend fun deleteAll() = withContext(Dispatchers.IO) {
        inTransaction { db.openHelper.writableDatabase.execSQL("DELETE FROM channel_genres") }
    }

    /**
     * Commits only if block returns normally. An exception skips setTransactionSuccessful, so
     * endTransaction in finally rolls back and the exception propagates.
     */
    private fun inTransaction(block: () -> Unit) {
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
