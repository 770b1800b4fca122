/*
 * Carries an original id plus track and cached-track counts, all nullable.
 */
package ru.telvolin.music.userscontentstorage.database.models.views

internal data class AlbumMetaView(
    val originalId: String?,
    val tracks: Int?,
    val tracksCached: Int?,
)
