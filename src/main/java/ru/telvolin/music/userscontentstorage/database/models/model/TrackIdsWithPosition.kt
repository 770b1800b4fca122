/*
 * Pairs a track id with its integer position as an immutable value.
 */
package ru.telvolin.music.userscontentstorage.database.models.model

internal data class TrackIdsWithPosition(
    val trackId: String,
    val position: Int,
)
