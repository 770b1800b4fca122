package ru.telvolin.music.userscontentstorage.factory

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.telvolin.music.data.user.User
import ru.telvolin.music.users_content_storage_api.SetDatabase
import ru.telvolin.music.users_content_storage_api.models.StorageType
import ru.telvolin.music.userscontentstorage.database.UsersContentStorageDatabase
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction

/**
 * Keeps one database file per user: switching the user closes the open database and opens the
 * new user's one. Until a user is set, the database of the signed-out user is open. A new database
 * holds the user's library playlist (the phonoteka, which the library's reads expect to find).
 */
class FactoryDBImpl(
    private val context: Context,
    private val migrations: Set<Migration>,
) : GetDatabase, SetDatabase {

    private var database: UsersContentStorageDatabase? = null

    @Synchronized
    override fun getDataBase(): UsersContentStorageDatabase =
        database ?: open(User.UNKNOWN).also { database = it }

    @Synchronized
    override fun setDataBaseForUser(user: User) {
        database?.close()
        database = open(user)
    }

    private fun open(user: User): UsersContentStorageDatabase =
        Room.databaseBuilder(context, UsersContentStorageDatabase::class.java, "$DATABASE_NAME_PREFIX${user.id}.db")
            .addMigrations(*migrations.toTypedArray())
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.insert("playlist", SQLiteDatabase.CONFLICT_IGNORE, library(user))
                }
            })
            .build()

    /** The library playlist's row for [user], as the playlist table's converters store it. */
    private fun library(user: User): ContentValues {
        val now = System.currentTimeMillis()
        return ContentValues().apply {
            put("original_id", PlaylistTransaction.LIBRARY_PLAYLIST_ID)
            put("uid", user.id)
            put("login", user.login)
            put("created", now)
            put("modified", now)
            put("liked", now)
            put("visibility", "public")
            put("storage_type", StorageType.YCATALOG.name)
            put("sync", 0)
            put("position", -1)
            put("pinned", 0)
        }
    }

    private companion object {
        const val DATABASE_NAME_PREFIX = "users_content_storage_"
    }
}
