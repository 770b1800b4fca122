package ru.telvolin.music.userscontentstorage.factory

import ru.telvolin.music.userscontentstorage.database.UsersContentStorageDatabase

/** Gives the database of the user the storage is switched to. */
interface GetDatabase {
    fun getDataBase(): UsersContentStorageDatabase
}
