package ru.telvolin.music.userscontentstorage.database

import androidx.room.RoomDatabase

/** The signed-in user's library database (tracks, albums, artists, playlists, their operations and cache info). */
abstract class UsersContentStorageDatabase : RoomDatabase()
