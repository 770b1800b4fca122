/*
 * kotlinx.serialization models of the music API's response bodies, decoded with the shared json.
 * Most fields have defaults, so a body that omits them still decodes; with coerceInputValues,
 * "title": null becomes "". Fields without defaults must be present, or the whole body fails.
 * These are a block's id and type, album and track ids, promoId, a promotion's playlist, and the
 * result of the page, artist-albums and promotions bodies.
 */
package ru.telvolin.feature.music.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

// Response bodies of the music API calls in YandexMusicDataStore; every body wraps its data in "result".

@Serializable
data class YandexMusicPageResponse(val result: YandexMusicPage)

@Serializable
data class YandexMusicPage(val blocks: List<YandexMusicBlock> = emptyList())

/** A landing3 block; entities stay raw so that an entity of an unknown type drops alone. */
@Serializable
data class YandexMusicBlock(
    val id: String,
    val type: String,
    val title: String? = null,
    val description: String? = null,
    val entities: List<JsonElement> = emptyList(),
)

/**
 * Here result is a bare list that defaults to empty, unlike the page and artist-albums bodies,
 * which require a wrapping object.
 */
@Serializable
data class YandexMusicPlaylistsResponse(val result: List<PlaylistItem> = emptyList())

@Serializable
data class YandexMusicArtistAlbumsResponse(val result: YandexMusicArtistAlbums)

@Serializable
data class YandexMusicArtistAlbums(val albums: List<AlbumItem> = emptyList())

/**
 * A liked entry may lack its album, and the repository skips such entries.
 */
@Serializable
data class YandexMusicUserLikedAlbumEntity(val album: AlbumItem? = null)

@Serializable
data class YandexMusicPromotionsResponse(val result: YandexMusicPromotionsResult)

@Serializable
data class YandexMusicPromotionsResult(
    val title: String? = null,
    val promotions: List<YandexMusicPromotion> = emptyList(),
)

@Serializable
data class YandexMusicPromotion(
    val promoId: String,
    val promotionType: String? = null,
    val playlists: List<YandexMusicPromotionPlaylist>? = null,
)

@Serializable
data class YandexMusicPromotionPlaylist(val playlist: PlaylistItem)

/**
 * A playlist is identified by uid plus kind, both optional. Without them it cannot form a
 * "uid:kind" id.
 */
@Serializable
data class PlaylistItem(
    val uid: String? = null,
    val kind: String? = null,
    val title: String = "",
    val cover: CoverItem = CoverItem(),
    val description: String? = null,
    val trackCount: Int? = null,
    val available: Boolean? = null,
)

@Serializable
data class CoverItem(val uri: String? = null)

/**
 * When the body omits them, available defaults to true and trackCount to 0.
 */
@Serializable
data class AlbumItem(
    val id: String,
    val title: String = "",
    val coverUri: String? = null,
    val description: String? = null,
    val artists: List<ArtistItem> = emptyList(),
    val trackCount: Int = 0,
    val available: Boolean = true,
)

@Serializable
data class ArtistItem(val id: String? = null, val name: String = "")

/**
 * A track's cover may be absent, in which case the repository takes the first album's cover.
 */
@Serializable
data class TrackItem(
    val id: String,
    val title: String = "",
    val coverUri: String? = null,
    val artists: List<ArtistItem> = emptyList(),
    val albums: List<AlbumItem> = emptyList(),
)
