/*
 * Does the same forwarding as ArtistDataSourceRepository, over the ArtistStorage passed in as
 * catalogArtistStorage. Id calls pass through, the add calls convert every Artist with
 * toStorageArtist, and stored albums come back through toRepositoryAlbum.
 */
package ru.telvolin.music.database.repositories.catalogArtist

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.database.storagemappers.toRepositoryAlbum
import ru.telvolin.music.database.storagemappers.toStorageArtist
import ru.telvolin.music.users_content_storage_api.ArtistStorage

/** Adapts ArtistStorage to CatalogArtistRepository: artists are converted to storage artists, stored albums back to the SDK's. */
class CatalogArtistDataSourceRepository(
    private val catalogArtistStorage: ArtistStorage,
) : CatalogArtistRepository {

    override fun getLikedArtistsIds(): Single<List<String>> = catalogArtistStorage.getLikedArtistsIds()

    override fun modifyLiked(artistsIds: Collection<String>, liked: Boolean): Completable =
        catalogArtistStorage.modifyLiked(artistsIds, liked)

    override fun deleteEmptyArtists(): Completable = catalogArtistStorage.deleteEmptyArtists()

    /**
     * Conversion happens when this is called, not when the returned Completable is subscribed.
     */
    override fun addOrUpdateArtists(artists: Collection<Artist>): Completable =
        catalogArtistStorage.addOrUpdateArtists(artists.map { it.toStorageArtist() })

    override fun addNewArtists(artists: Collection<Artist>): Completable =
        catalogArtistStorage.addNewArtists(artists.map { it.toStorageArtist() })

    /**
     * The outer map acts on the emitted list and the inner one on each album; a storage error
     * skips both and reaches the subscriber.
     */
    override fun getArtistAlbumsTracks(artistId: String): Single<List<Album>> = catalogArtistStorage
        .getArtistAlbumsTracks(artistId)
        .map { albums -> albums.map { it.toRepositoryAlbum() } }
}
