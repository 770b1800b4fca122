/*
 * Forwards each ArtistRepository call to the given ArtistStorage. Id-based calls pass straight
 * through, the add calls convert every Artist with toStorageArtist, and the album query converts
 * the stored albums back with toRepositoryAlbum.
 */
package ru.telvolin.music.database.repositories.artist

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.database.storagemappers.toRepositoryAlbum
import ru.telvolin.music.database.storagemappers.toStorageArtist
import ru.telvolin.music.users_content_storage_api.ArtistStorage

/** Adapts ArtistStorage to ArtistRepository: artists are converted to storage artists, stored albums back to the SDK's. */
class ArtistDataSourceRepository(
    private val artistStorage: ArtistStorage,
) : ArtistRepository {

    override fun getLikedArtistsIds(): Single<List<String>> = artistStorage.getLikedArtistsIds()

    override fun modifyLiked(artistsIds: Collection<String>, liked: Boolean): Completable =
        artistStorage.modifyLiked(artistsIds, liked)

    override fun deleteEmptyArtists(): Completable = artistStorage.deleteEmptyArtists()

    /**
     * The list is converted when this is called, before anything subscribes to the returned
     * Completable.
     */
    override fun addOrUpdateArtists(artists: Collection<Artist>): Completable =
        artistStorage.addOrUpdateArtists(artists.map { it.toStorageArtist() })

    override fun addNewArtists(artists: Collection<Artist>): Completable =
        artistStorage.addNewArtists(artists.map { it.toStorageArtist() })

    /**
     * The outer map runs on the emitted list and the inner one on each album; an empty list stays
     * empty.
     */
    override fun getArtistAlbumsTracks(artistId: String): Single<List<Album>> = artistStorage
        .getArtistAlbumsTracks(artistId)
        .map { albums -> albums.map { it.toRepositoryAlbum() } }
}
