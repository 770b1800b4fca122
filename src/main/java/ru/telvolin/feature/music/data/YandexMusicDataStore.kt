/*
 * Implements YandexMusicApi by sending one HTTP GET per method through the injected Ktor client,
 * building a relative path with any IDs inserted and adding query parameters per request. Each
 * call is wrapped in runCatching, so network or deserialization exceptions come back as a failed
 * Result rather than being thrown. On success, body() deserializes the response into the method's
 * declared response type. The methods share no state beyond the client, so they can be called in
 * any order.
 */
package ru.telvolin.feature.music.data

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import ru.telvolin.feature.music.data.model.YandexMusicArtistAlbumsResponse
import ru.telvolin.feature.music.data.model.YandexMusicPageResponse
import ru.telvolin.feature.music.data.model.YandexMusicPlaylistsResponse
import ru.telvolin.feature.music.data.model.YandexMusicPromotionsResponse
import ru.telvolin.feature.music.data.model.YandexMusicUserLikedAlbumsResponse

internal class YandexMusicDataStore(
    private val client: HttpClient,
) : YandexMusicApi {

    /**
     * The blocks string is sent unchanged as a single query value.
     */
    override suspend fun getMusicPage(blocks: String): Result<YandexMusicPageResponse> = runCatching {
        client.get {
            url("landing3")
            parameter("blocks", blocks)
        }.body()
    }

    /**
     * Only page FIRST_PAGE is requested, so nothing beyond the first pageSize items is fetched.
     */
    override suspend fun getArtistAlbums(artistId: String, pageSize: Int): Result<YandexMusicArtistAlbumsResponse> = runCatching {
        client.get {
            url("artists/$artistId/direct-albums")
            parameter("page", FIRST_PAGE.toString())
            parameter("pageSize", pageSize.toString())
        }.body()
    }

    override suspend fun getPlaylistsInfo(playlistIds: String): Result<YandexMusicPlaylistsResponse> = runCatching {
        client.get {
            url("playlists/list")
            parameter("playlistIds", playlistIds)
        }.body()
    }

    override suspend fun getPromotions(id: String, pageSize: Int): Result<YandexMusicPromotionsResponse> = runCatching {
        client.get {
            url("editorial/promotions/$id")
            parameter("page", FIRST_PAGE.toString())
            parameter("pageSize", pageSize.toString())
        }.body()
    }

    override suspend fun getUserLikedAlbums(userId: String): Result<YandexMusicUserLikedAlbumsResponse> = runCatching {
        client.get {
            // Here rich=true is written into the URL string itself instead of being added with
            // parameter() like the other calls' query values.
            url("users/$userId/likes/albums?rich=true")
        }.body()
    }

    override suspend fun getUserPlaylists(userId: String): Result<YandexMusicPlaylistsResponse> = runCatching {
        client.get {
            url("users/$userId/playlists/list")
        }.body()
    }

    companion object {
        // Paged requests always start from the first page
        private const val FIRST_PAGE = 0
    }
}
