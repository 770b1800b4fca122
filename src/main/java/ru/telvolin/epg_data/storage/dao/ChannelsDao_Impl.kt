/*
 * Implements ChannelsDao by hand over the Room database. ChannelEntity rows are written through
 * ContentValues and read back through a Cursor extension; Boolean fields are stored as 1 or 0 and
 * list fields as Gson JSON strings. All writes pass through inTransaction. The suspend methods
 * move to Dispatchers.IO, while the flag updates run on the calling thread.
 */
package ru.telvolin.epg_data.storage.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import androidx.room.RoomDatabase
import ru.elsavo.common_api.network.GsonFactory
import ru.telvolin.epg_data.storage.entities.ChannelEntity
import ru.telvolin.mgw_domain.model.channels.ChannelSubscription
import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre

/**
 * The Room implementation of [ChannelsDao], written out by hand (no Room processor in this build).
 * List columns are stored as JSON.
 */
class ChannelsDao_Impl(private val db: RoomDatabase) : ChannelsDao {

    override suspend fun getChannels(): List<ChannelEntity> = withContext(Dispatchers.IO) { readChannels() }

    /**
     * createFlow emits once when collected and again whenever the channels table is invalidated,
     * and each emission rereads the whole table on IO. Every write here ends with
     * db.endTransaction, where Room refreshes its invalidation tracker, so the writes reach
     * collectors.
     */
    override fun getChannelsAsFlow(): Flow<List<ChannelEntity>> =
        db.invalidationTracker.createFlow(TABLE, emitInitialState = true).map { withContext(Dispatchers.IO) { readChannels() } }

    override suspend fun insertChannels(channels: List<ChannelEntity>) = withContext(Dispatchers.IO) {
        inTransaction { channels.forEach { insert(it) } }
    }

    override suspend fun deleteAll() = withContext(Dispatchers.IO) {
        inTransaction { db.openHelper.writableDatabase.execSQL("DELETE FROM channels") }
    }

    /**
     * Repeats the delete SQL instead of calling deleteAll, because inTransaction takes a
     * non-suspend block. With one transaction, a failing insert restores the old rows, and
     * collectors never read the emptied table.
     */
    override suspend fun saveChannels(channels: List<ChannelEntity>) = withContext(Dispatchers.IO) {
        inTransaction {
            db.openHelper.writableDatabase.execSQL("DELETE FROM channels")
            channels.forEach { insert(it) }
        }
    }

    /**
     * Booleans are bound as 1 or 0 to match the == 1 reads in toChannel. For example,
     * updateIsBlocked("42", true) runs UPDATE channels SET isBlocked = ? WHERE id = ? with [1,
     * "42"].
     */
    override fun updateIsBlocked(id: String?, isBlocked: Boolean) =
        update("isBlocked = ?", arrayOf(isBlocked.toInt(), id))

    override fun updateIsFavorite(id: String?, isFavorite: Boolean) =
        update("isFavorite = ?", arrayOf(isFavorite.toInt(), id))

    /**
     * The argument order must follow the placeholders: the three flags first, id last.
     */
    override fun updateChannelFlags(id: String?, isBlocked: Boolean, isFavorite: Boolean, isPurchased: Boolean) =
        update("isBlocked = ?, isFavorite = ?, isPurchased = ?", arrayOf(isBlocked.toInt(), isFavorite.toInt(), isPurchased.toInt(), id))

    /**
     * set is spliced into the SQL text, and only the fixed column fragments above are passed in.
     * id is always the final bound argument, and a null id matches no row.
     */
    private fun update(set: String, args: Array<Any?>) {
        inTransaction { db.openHelper.writableDatabase.execSQL("UPDATE channels SET $set WHERE id = ?", args) }
    }

    private fun inTransaction(block: () -> Unit) {
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * ContentValues keys are the column names. SQLite stores Boolean values as 1 or 0, and null
     * values become SQL NULL.
     */
    private fun insert(channel: ChannelEntity) {
        val values = ContentValues().apply {
            put("id", channel.id)
            put("gid", channel.gid)
            put("slug", channel.slug)
            put("title", channel.title)
            put("channelNumber", channel.channelNumber)
            put("segment", channel.segment)
            put("displayAgeRestriction", channel.displayAgeRestriction)
            put("ageRestriction", channel.ageRestriction)
            put("mainLogoUrl", channel.mainLogoUrl)
            put("squareLogoUrl", channel.squareLogoUrl)
            put("rectLogoUrl", channel.rectLogoUrl)
            put("bwLogoUrl", channel.bwLogoUrl)
            put("isBlocked", channel.isBlocked)
            put("isFavorite", channel.isFavorite)
            put("isPurchased", channel.isPurchased)
            put("isRadio", channel.isRadio)
            put("description", channel.description)
            put("vitrinaTvCfg", channel.vitrinaTvCfg)
            put("timeZones", GsonFactory.gson.toJson(channel.timeZones))
            put("genres", GsonFactory.gson.toJson(channel.genres))
            put("subscriptions", GsonFactory.gson.toJson(channel.subscriptions))
            put("isEncrypted", channel.isEncrypted)
            put("definition", channel.definition)
            put("bitrate", channel.bitrate)
            put("liveModeMediaId", channel.liveModeMediaId)
            put("liveModeIsEnabled", channel.liveModeIsEnabled)
            put("timeshiftMediaId", channel.timeshiftMediaId)
            put("timeshiftLength", channel.timeshiftLength)
            put("timeshiftIsEnabled", channel.timeshiftIsEnabled)
            put("catchupMediaId", channel.catchupMediaId)
            put("catchupLength", channel.catchupLength)
            put("catchupIsEnabled", channel.catchupIsEnabled)
            put("dvbCableSid", channel.dvbCableSid)
            // A null list stays SQL NULL rather than the JSON text null, so toChannel returns it
            // as null.
            put("dvbCableONIDs", channel.dvbCableONIDs?.let { GsonFactory.gson.toJson(it) })
        }
        // CONFLICT_REPLACE works on the primary key id, so a channel whose id already exists
        // replaces the earlier row.
        db.openHelper.writableDatabase.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    private fun readChannels(): List<ChannelEntity> =
        db.query("SELECT * FROM channels ORDER BY channelNumber", null).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.toChannel()) }
        }

    /**
     * Columns are looked up by name on every row. The !! on columns backing non-null fields throws
     * NullPointerException on SQL NULL. For the non-null Booleans, NULL reads as false, while the
     * timeshift and catchup flags keep null. A NULL list column becomes an empty list, except
     * dvbCableONIDs, which stays null.
     */
    private fun Cursor.toChannel() = ChannelEntity(
        id = string("id")!!,
        gid = string("gid")!!,
        slug = string("slug")!!,
        title = string("title")!!,
        channelNumber = int("channelNumber")!!,
        segment = string("segment")!!,
        displayAgeRestriction = string("displayAgeRestriction")!!,
        ageRestriction = string("ageRestriction")!!,
        mainLogoUrl = string("mainLogoUrl"),
        squareLogoUrl = string("squareLogoUrl"),
        rectLogoUrl = string("rectLogoUrl"),
        bwLogoUrl = string("bwLogoUrl"),
        isBlocked = int("isBlocked") == 1,
        isFavorite = int("isFavorite") == 1,
        isPurchased = int("isPurchased") == 1,
        isRadio = int("isRadio") == 1,
        description = string("description"),
        vitrinaTvCfg = string("vitrinaTvCfg"),
        timeZones = fromJson(string("timeZones"), object : TypeToken<List<String>>() {}) ?: emptyList(),
        genres = fromJson(string("genres"), object : TypeToken<List<MgwChannelGenre>>() {}) ?: emptyList(),
        subscriptions = fromJson(string("subscriptions"), object : TypeToken<List<ChannelSubscription>>() {}) ?: emptyList(),
        isEncrypted = int("isEncrypted") == 1,
        definition = string("definition"),
        bitrate = int("bitrate"),
        liveModeMediaId = string("liveModeMediaId")!!,
        liveModeIsEnabled = int("liveModeIsEnabled") == 1,
        timeshiftMediaId = string("timeshiftMediaId"),
        timeshiftLength = int("timeshiftLength"),
        timeshiftIsEnabled = int("timeshiftIsEnabled")?.let { it == 1 },
        catchupMediaId = string("catchupMediaId"),
        catchupLength = int("catchupLength"),
        catchupIsEnabled = int("catchupIsEnabled")?.let { it == 1 },
        dvbCableSid = int("dvbCableSid"),
        dvbCableONIDs = fromJson(string("dvbCableONIDs"), object : TypeToken<List<Int>>() {}),
    )

    private fun Cursor.string(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    private fun Cursor.int(column: String): Int? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }

    /**
     * The anonymous TypeToken subclasses above carry the full generic type, such as List<Int>,
     * which a plain class literal loses to erasure. Null input returns null without calling Gson.
     */
    private fun <T> fromJson(json: String?, type: TypeToken<T>): T? =
        json?.let { GsonFactory.gson.fromJson<T>(it, type.type) }

    private fun Boolean.toInt() = if (this) 1 else 0

    private companion object {
        /**
         * Table name used by the Flow and by insert; the SQL strings spell it out.
         */
        const val TABLE = "channels"
    }
}
