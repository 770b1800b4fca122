package ru.telvolin.music.userscontentstorage.factory

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import ru.telvolin.music.data.user.User
import ru.telvolin.music.users_content_storage_api.SetDatabase
import ru.telvolin.music.userscontentstorage.database.UsersContentStorageDatabase

/**
 * Keeps one database file per user: switching the user closes the open database and opens the
 * new user's one. Until a user is set, the database of the signed-out user is open.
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
            .build()

    private companion object {
        const val DATABASE_NAME_PREFIX = "users_content_storage_"
    }
}
