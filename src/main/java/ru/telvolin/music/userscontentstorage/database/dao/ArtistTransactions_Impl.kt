package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase

/** Room's implementation of ArtistTransactions: the table DAOs' queries, the @Transaction method in one database transaction. */
internal class ArtistTransactions_Impl(private val __db: RoomDatabase) : ArtistTransactions(),
    ArtistDao by ArtistDao_Impl(__db),
    AlbumArtistDao by AlbumArtistDao_Impl(__db) {

    override fun deleteEmptyArtistsFromDataBase() =
        __db.runInTransaction { super.deleteEmptyArtistsFromDataBase() }
}
