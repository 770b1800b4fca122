/*
 * Declares the music API calls. Each returns a Result that wraps the raw response body, so a
 * failure comes back as a value. YandexMusicRepositoryImpl maps these bodies into domain models.
 */
package ru.telvolin.feature.music.data

import ru.telvolin.feature.music.data.model.YandexMusicArtistAlbumsResponse
import ru.telvolin.feature.music.data.model.YandexMusicPageResponse
import ru.telvolin.feature.music.data.model.YandexMusicPlaylistsResponse
import ru.telvolin.feature.music.data.model.YandexMusicPromotionsResponse
import ru.telvolin.feature.music.data.model.YandexMusicUserLikedAlbumsResponse

/** The music API calls the vitrina and the player make (over Ktor, see YandexMusicDataStore). */
interface YandexMusicApi {
    /**
     * blocks is a list of landing block types joined with commas, as the repository builds it from
     * its BLOCK_TYPES keys.
     */
    suspend fun getMusicPage(blocks: String): Result<YandexMusicPageResponse>
    suspend fun getArtistAlbums(artistId: String, pageSize: Int): Result<YandexMusicArtistAlbumsResponse>
    /**
     * playlistIds are "uid:kind" ids joined with commas.
     */
    suspend fun getPlaylistsInfo(playlistIds: String): Result<YandexMusicPlaylistsResponse>
    /**
     * id is a promotion group id, such as "moods", passed by the repository.
     */
    suspend fun getPromotions(id: String, pageSize: Int): Result<YandexMusicPromotionsResponse>
    suspend fun getUserLikedAlbums(userId: String): Result<YandexMusicUserLikedAlbumsResponse>
    suspend fun getUserPlaylists(userId: String): Result<YandexMusicPlaylistsResponse>
}
