/*
 * Holds one item's favorite flag, identifiers, series flag, title and screen name.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

internal data class FavoritesData(
    val isFavorite: Boolean,
    val gid: String,
    val hid: String,
    val isSeries: Boolean,
    val title: String,
    val screenName: String
)
