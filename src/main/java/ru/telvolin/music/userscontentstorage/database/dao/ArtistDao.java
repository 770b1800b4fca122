/*
 * Declares the artist table operations that ArtistDao_Impl carries out and ArtistTransactions_Impl
 * takes by delegation.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistEntity;

/** The Room DAO behind ArtistDao_Impl: the queries that class carries out. */
public interface ArtistDao {
    /**
     * Synchronous methods return nothing or plain values and block the calling thread.
     */
    void insertArtistSynchronously(Collection<ArtistEntity> artists);
    void insertOrUpdateArtist(Collection<ArtistEntity> artists);
    void insertOrIgnoreArtistSynchronously(ArtistEntity artist);
    void modifyLiked(Collection<String> originalIds, boolean liked);
    void deleteEmptyArtistsFromArtist();
    Single<List<ArtistEntity>> getLikedArtistsWithoutUpdating();
    /**
     * These Observables may emit many lists over time. The Single-returning methods emit one value
     * or an error.
     */
    Observable<List<ArtistEntity>> getLikedArtistsOrderByAlphabet();
    Observable<List<ArtistEntity>> getLikedArtistsOrderByTimeStampDesc();
    /**
     * Takes the Date bound into its query.
     */
    Observable<List<ArtistEntity>> getLikedArtistsByTwoMonth(Date date);
    Single<List<String>> getLikedArtistsIds();
    Single<List<ArtistEntity>> getCachedFavoritesArtists();
    Single<ArtistEntity> getById(String originalId);
}
