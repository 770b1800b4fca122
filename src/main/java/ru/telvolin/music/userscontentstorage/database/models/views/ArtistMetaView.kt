/*
 * Same shape as AlbumMetaView: an original id with nullable track and cached-track counts.
 */
package ru.telvolin.music.userscontentstorage.database.models.views

internal data class ArtistMetaView(
    val originalId: String?,
    val tracks: Int?,
    val tracksCached: Int?,
)
