package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase
import ru.telvolin.music.userscontentstorage.database.converters.Converters

/** Room DAO over album_mview; its rows would be read by AlbumMViewDao_Impl$1. */
internal class AlbumMViewDao_Impl(@JvmField val __db: RoomDatabase) : AlbumMViewDao {

    @JvmField
    val __converters = Converters()
}
