package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import io.reactivex.Completable

@Dao
internal abstract class ArtistTransactions : ArtistDao, AlbumArtistDao {

    /**
     * Deferred: the transaction runs on each subscription, not on this call.
     */
    fun deleteEmptyArtists() = Completable.fromRunnable {
        deleteEmptyArtistsFromDataBase()
    }

    /**
     * Все ограничения наложенные на вызов методов  [deleteEmptyArtistsFromArtist]
     * и [deleteEmptyArtistsFromAlbumArtist] распространяются и на этот метод
     */
    @Transaction
    open fun deleteEmptyArtistsFromDataBase() {
        // A failure in either step rolls back both.
        deleteEmptyArtistsFromArtist()
        deleteEmptyArtistsFromAlbumArtist()
    }
}
