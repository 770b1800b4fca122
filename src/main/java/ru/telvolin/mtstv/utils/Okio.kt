package ru.telvolin.mtstv.utils

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** Static helpers called as `Okio.*` (the name clashes with okio's own class, hence this package). */
object Okio {
    /** Runs [sqLiteQuery] on [db] (Room's query helper for generated DAOs). */
    @JvmStatic
    @JvmOverloads
    fun query(
        db: RoomDatabase,
        sqLiteQuery: SupportSQLiteQuery,
        maybeCopy: Boolean,
        signal: CancellationSignal? = null,
    ): Cursor = roomQuery(db, sqLiteQuery, maybeCopy, signal)
}
