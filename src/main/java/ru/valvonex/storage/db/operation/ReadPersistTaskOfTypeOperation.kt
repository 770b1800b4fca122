/*
 * Loads every persisted task of one type. query selects the tasks rows whose type equals mType,
 * and read unzips each row's data blob as UTF-8 JSON and keeps the results that parse to a
 * PersistTask.
 */
package ru.valvonex.storage.db.operation

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.IOException
import kotlin.text.Charsets
import ru.valvonex.mapping.Jsoner
import ru.valvonex.storage.db.ReadOperations
import ru.valvonex.tools.persisttask.PersistTask
import ru.valvonex.utils.GZIPUtils

class ReadPersistTaskOfTypeOperation(private val mType: String) : ReadOperations<Collection<@JvmSuppressWildcards PersistTask>> {
    @Throws(IOException::class)
    override fun read(cursor: Cursor): Collection<PersistTask> {
        val persistTasks: MutableCollection<PersistTask> = ArrayList()
        // The do-while reads the current row before moving on, so the caller must already have
        // placed the cursor on a valid first row.
        do {
            val dataIndex = cursor.getColumnIndex("data")
            if (dataIndex >= 0) {
                val bytes = cursor.getBlob(dataIndex)
                if (bytes != null) {
                    // A row is skipped if it has no data column, if its blob is null, or if its
                    // JSON yields something other than a PersistTask.
                    val persistTask = Jsoner.read(GZIPUtils.decompressBytes(bytes).toString(Charsets.UTF_8))
                    if (persistTask is PersistTask) {
                        persistTasks.add(persistTask)
                    }
                }
            }
        } while (cursor.moveToNext())
        return persistTasks
    }

    override fun query(db: SQLiteDatabase): Cursor {
        return db.rawQuery("SELECT * FROM tasks WHERE type = ? ",
            arrayOf(mType))
    }
}
