/*
 * Maps API item entities to the domain Album, Playlist and MusicShelf models. Playlist conversion
 * drops items that lack required fields. The list and shelf builders reuse it, so rejected items
 * simply disappear from their results.
 */
package ru.telvolin.feature.music.data.yandex

import ru.telvolin.feature.music.data.model.AlbumItem
import ru.telvolin.feature.music.data.model.PlaylistItem
import ru.telvolin.feature.music.data.model.YandexMusicPromotionsResult
import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.Playlist

internal object YandexMusicEntityMapper {

    /**
     * Artist names are joined with ", ", so artists A and B give "A, B". An empty artist list
     * gives an empty string.
     */
    fun albumFromItem(entity: AlbumItem): Album = Album(
        entity.id,
        entity.title,
        entity.coverUri,
        entity.description,
        entity.artists.joinToString(separator = ", ") { it.name },
        entity.trackCount,
        entity.available
    )

    /**
     * Returns null if any of uid, kind, trackCount or available is null. Title, cover uri and
     * description pass through unchecked.
     */
    fun playlistFromItem(item: PlaylistItem): Playlist? {
        val id = item.uid ?: return null
        val title = item.title
        val uri = item.cover.uri
        val kind = item.kind ?: return null
        val description = item.description
        val trackCount = item.trackCount ?: return null
        val available = item.available ?: return null

        // The uid doubles as userId, and the content id joins it with kind, e.g. uid 123 and kind
        // 3 give "123:3".
        return Playlist(
            contentId = "$id:$kind",
            title = title,
            rawCoverUrl = uri,
            userId = id,
            previewDescription = description,
            trackCount = trackCount,
            isAvailable = available
        )
    }

    /**
     * Keeps the input order. The result may be shorter than the input, or empty.
     */
    fun playlistsFromResponse(playlists: List<PlaylistItem>): ArrayList<Playlist> {
        return arrayListOf<Playlist>().apply {
            playlists.forEach { item ->
                playlistFromItem(item)?.let { playlist ->
                    add(playlist)
                }
            }
        }
    }

    /**
     * Only the first promotion is inspected. The result is null when there are no promotions or
     * the first one is not of type "playlists".
     */
    fun shelfFromPromotion(promotionResult: YandexMusicPromotionsResult): MusicShelf? {
        val promotion = promotionResult.promotions.firstOrNull() ?: return null
        if (promotion.promotionType != "playlists") return null

        // The elvis return inside the argument list exits the whole function when playlists is
        // null. An empty list, or one whose entries were all dropped, still yields a shelf with no
        // items.
        return MusicShelf(
            id = promotion.promoId,
            title = promotionResult.title,
            type = MusicShelf.Type.Unknown,
            source = MusicShelf.Source.Promotions,
            items = promotion.playlists?.mapNotNull { entity ->
                playlistFromItem(entity.playlist)
            } ?: return null
        )
    }
}
