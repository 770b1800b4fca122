/*
 * Pairs the outcome of a favorites action with its content type, and textDescriptionId picks the
 * string resource that describes that outcome. The class is sealed and every when block covers all
 * cases, so the compiler requires a string for each state and type. Adding a state or a content
 * type needs a new branch.
 */
package ru.telvolin.mtstv.common.menu_screens.favorites

import androidx.annotation.StringRes
import atv.version.mts.R

sealed class FavoriteState(val contentType: FavoriteContentType) {
    @StringRes
    fun textDescriptionId(): Int =
        when (this) {
            is AddedToFavorites -> when (contentType) {
                FavoriteContentType.MOVIE -> R.string.favorites_vod_added
                FavoriteContentType.SERIES -> R.string.favorites_series_added
                FavoriteContentType.CHANNEL -> R.string.channel_favorite_added
            }
            is MaxCountOfFavorite -> when (contentType) {
                // Movies and series share one "list is full" message, while the added and removed
                // states give each type its own text.
                FavoriteContentType.MOVIE, FavoriteContentType.SERIES -> R.string.max_count_of_favorite_vod
                FavoriteContentType.CHANNEL -> R.string.max_count_of_favorite_channels
            }
            is RemovedFromFavorites -> when (contentType) {
                FavoriteContentType.MOVIE -> R.string.favorites_vod_deleted
                FavoriteContentType.SERIES -> R.string.favorites_series_deleted
                FavoriteContentType.CHANNEL -> R.string.channel_favorite_deleted
            }
        }

    class AddedToFavorites(contentType: FavoriteContentType) : FavoriteState(contentType)

    class RemovedFromFavorites(contentType: FavoriteContentType) : FavoriteState(contentType)

    /** The favorites list of this content type is full, nothing was added. */
    class MaxCountOfFavorite(contentType: FavoriteContentType) : FavoriteState(contentType)
}
