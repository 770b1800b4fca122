/*
 * Reads the music service's catalogue of albums and artists. CatalogProviderImpl passes each call
 * to MusicApi with its arguments unchanged and returns MusicApi's Single as is, so callers must
 * add their own error handling, threading and retries.
 */
package ru.telvolin.music.network.providers.music

import io.reactivex.Single
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.network.response.AlbumResponse
import ru.telvolin.music.network.response.ArtistBriefInfoResponse
import ru.telvolin.music.network.response.PagingResponse

/** The music service's catalogue: albums and artists by id. */
interface CatalogProvider {
    fun getAlbumById(albumId: String): Single<AlbumResponse>

    fun getArtistBriefInfo(artistId: String): Single<ArtistBriefInfoResponse>

    /** One page of the artist's tracks, the most popular first. */
    fun getArtistTracksByRating(artistId: String, page: Int, pageSize: Int): Single<PagingResponse.Tracks>
}

class CatalogProviderImpl(private val musicApi: MusicApi) : CatalogProvider {
    override fun getAlbumById(albumId: String) = musicApi.getAlbumById(albumId)

    override fun getArtistBriefInfo(artistId: String) = musicApi.getArtistBriefInfo(artistId)

    /**
     * page and pageSize are passed on as given, with no check or clamp, so a negative page goes to
     * the service as it is.
     */
    override fun getArtistTracksByRating(artistId: String, page: Int, pageSize: Int) =
        musicApi.getArtistTracksByRating(artistId, page, pageSize)
}
