package ru.telvolin.feature.music.domain

import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.Playlist

/** Music catalogue data for the vitrina and the player, mapped to domain models. */
interface YandexMusicRepository {
    /** The landing3 shelves (personal playlists, new playlists, podcasts, charts). */
    suspend fun getMusicPage(): Result<List<MusicShelf>>

    suspend fun getArtistAlbums(artistId: String, pageSize: Int): Result<List<Album>>

    /** Playlists by "uid:kind" ids joined with commas. */
    suspend fun getPlaylistsInfo(playlistIds: String): Result<List<Playlist>>

    suspend fun getUserPlaylists(userId: String): Result<List<Playlist>>
}
