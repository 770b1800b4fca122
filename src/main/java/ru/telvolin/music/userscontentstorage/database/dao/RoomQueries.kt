package ru.telvolin.music.userscontentstorage.database.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteProgram
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.Callable

/*
 * The plumbing of the hand-written DAO implementations of this package, as Room's processor
 * writes it out for each query: arguments are bound in order (a collection argument binds one
 * value per element, for an "IN (...)" list built with [placeholders]), cursors are closed after
 * reading, Rx queries run on subscription and observed ones re-run when a table they read changes.
 */

internal fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

internal fun SupportSQLiteProgram.bindArgs(args: Array<out Any?>) {
    var index = 1
    args.flatMap { if (it is Collection<*>) it.toList() else listOf(it) }.forEach { value ->
        when (value) {
            null -> bindNull(index)
            is String -> bindString(index, value)
            is Boolean -> bindLong(index, if (value) 1L else 0L)
            is Number -> bindLong(index, value.toLong())
            else -> bindString(index, value.toString())
        }
        index++
    }
}

internal fun roomQuery(sql: String, vararg args: Any?): RoomSQLiteQuery {
    val count = args.sumOf { if (it is Collection<*>) it.size else 1 }
    return RoomSQLiteQuery.acquire(sql, count).apply { bindArgs(args) }
}

internal fun <T> RoomDatabase.readRows(statement: RoomSQLiteQuery, row: (Cursor) -> T): List<T> {
    val cursor = query(this, statement, false)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) result.add(row(cursor))
        return result
    } finally {
        cursor.close()
    }
}

/** The rows of a query run now, on the caller's thread. */
internal fun <T> RoomDatabase.queryRows(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> {
    assertNotSuspendingTransaction()
    val query = roomQuery(sql, *args)
    try {
        return readRows(query, row)
    } finally {
        query.release()
    }
}

internal fun <T> RoomDatabase.singleRows(sql: String, vararg args: Any?, row: (Cursor) -> T): Single<List<T>> {
    val query = roomQuery(sql, *args)
    return RxRoom.createSingle(Callable { readRows(query, row) })
}

internal fun <T> RoomDatabase.observeRows(tables: Array<String>, sql: String, vararg args: Any?, row: (Cursor) -> T): Observable<List<T>> {
    val query = roomQuery(sql, *args)
    return RxRoom.createObservable(this, tables, Callable { readRows(query, row) })
}

/** Runs an INSERT, UPDATE or DELETE in its own transaction and gives the number of rows it changed. */
internal fun RoomDatabase.executeUpdate(sql: String, vararg args: Any?): Int {
    assertNotSuspendingTransaction()
    val statement = compileStatement(sql)
    statement.bindArgs(args)
    beginTransaction()
    try {
        val changed = statement.executeUpdateDelete()
        setTransactionSuccessful()
        return changed
    } finally {
        endTransaction()
    }
}

internal fun Cursor.stringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)
