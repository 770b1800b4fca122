package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import io.reactivex.Completable

@Dao
internal abstract class CatalogArtistTransaction : ArtistDao, CatalogAlbumArtistDao {

    /**
     * Deferred until subscription, and each subscriber reruns the transaction.
     */
    fun deleteEmptyArtists() = Completable.fromRunnable {
        deleteEmptyArtistsFromDataBase()
    }

    /**
     * Все ограничения наложенные на вызов методов [deleteEmptyArtistsFromArtist]
     * и [deleteEmptyArtistsFromCatalogAlbumArtist] распространяются и на этот метод
     */
    @Transaction
    open fun deleteEmptyArtistsFromDataBase() {
        // A failure in the second delete rolls back the first.
        deleteEmptyArtistsFromArtist()
        deleteEmptyArtistsFromCatalogAlbumArtist()
    }
}
