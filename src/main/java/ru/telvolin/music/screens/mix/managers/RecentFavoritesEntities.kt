/*
 * Models recently liked favourites as a sealed family of five kinds that share a title, a cover
 * and a like time. Only playlists and FM stations also carry a realEntity. Because the family is
 * sealed, a when over the kinds can be exhaustive without an else.
 */
package ru.telvolin.music.screens.mix.managers

import java.util.Date
import ru.telvolin.music.data.Identifiable
import ru.telvolin.music.data.stores.CoverMeta

/** An entity of the recently played favourites, with when it was liked. */
sealed interface RecentFavoritesEntities : Identifiable {
    val title: String
    val coverMeta: CoverMeta
    val likeTimestamp: Date

    interface RecentFavoritesAlbum : RecentFavoritesEntities
    interface RecentFavoritesArtist : RecentFavoritesEntities
    interface RecentFavoritesPlaylist : RecentFavoritesEntities {
        val realEntity: ru.telvolin.music.data.playlist.PlaylistId
    }
    interface RecentFavoritesStation : RecentFavoritesEntities

    interface RecentFavoritesFmStation : RecentFavoritesEntities {
        val realEntity: ru.telvolin.radio.media.FmStationDescriptor
    }
}
