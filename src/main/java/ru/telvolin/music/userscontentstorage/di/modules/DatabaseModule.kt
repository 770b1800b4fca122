package ru.telvolin.music.userscontentstorage.di.modules

import ru.telvolin.music.userscontentstorage.database.UsersContentStorageDatabase
import ru.telvolin.music.userscontentstorage.factory.GetDatabase

/** The users' content database is the one of the user the storage is switched to at the time of the call. */
class DatabaseModule {

    fun provideUsersContentStorageDatabase(getDatabase: GetDatabase): UsersContentStorageDatabase =
        getDatabase.getDataBase()
}
