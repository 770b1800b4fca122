/*
 * Gives each shelf source a uniform suspend entry point on the use case. Most of them wrap their
 * outcome in Result, so one failing source can be told apart from the others. The promotion
 * loaders may succeed without a shelf by holding null. Custom items and the id shelf return plain
 * values instead.
 */
package ru.telvolin.feature.music.domain.usecase

import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.CustomMusicItem
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.Playlist

// The shelf sources buildMusicShelves loads side by side.

internal suspend fun MusicShelvesUseCase.loadLanding3(): Result<List<MusicShelf>> = landing3()

/**
 * User albums and playlists go through helper objects built around this use case, and a new helper
 * is made on each call.
 */
internal suspend fun MusicShelvesUseCase.loadUserAlbums(): Result<List<Album>> = MusicShelvesUserAlbums(this).load()

internal suspend fun MusicShelvesUseCase.loadUserPlaylists(): Result<List<Playlist>> = MusicShelvesUserPlaylists(this).load()

/**
 * Taken straight from the use case's own call, with no helper object.
 */
internal suspend fun MusicShelvesUseCase.loadCelebPlaylists(): Result<List<Playlist>> = celebPlaylists()

/**
 * Each promotion loader is a new object per call. Its Result may hold null, which is a success
 * without a shelf.
 */
internal suspend fun MusicShelvesUseCase.loadPromotionMood(): Result<MusicShelf?> = MusicShelvesPromotionMood(this).load()

internal suspend fun MusicShelvesUseCase.loadPromotionTopHits(): Result<MusicShelf?> = MusicShelvesPromotionTopHits(this).load()

internal suspend fun MusicShelvesUseCase.loadPromotionNewMusic(): Result<MusicShelf?> = MusicShelvesPromotionNewMusic(this).load()

internal suspend fun MusicShelvesUseCase.loadPromotionEra(): Result<MusicShelf?> = MusicShelvesPromotionEra(this).load()

internal suspend fun MusicShelvesUseCase.loadPromotionExperts(): Result<MusicShelf?> = MusicShelvesPromotionExperts(this).load()

internal suspend fun MusicShelvesUseCase.loadPromotionGenres(): Result<MusicShelf?> = MusicShelvesPromotionGenres(this).load()

/** A failing custom item source leaves the shelves as they are. */
internal suspend fun MusicShelvesUseCase.loadCustomMusicItems(): List<CustomMusicItem> =
    runCatching { customMusicItems() }.getOrDefault(emptyList())

/** A shelf of the playlists of the user whose id the config lists (vitrina_music_playlists_ids). */
internal suspend fun MusicShelvesUseCase.loadIdShelf(userId: String): MusicShelf? = userPlaylistShelf(userId)
