package ru.telvolin.music.userscontentstorage.database.models.entities

import ru.telvolin.music.users_content_storage_api.models.TrackOperation

/** A change of a playlist's tracks (a track put in or taken out at a position), waiting to be sent. */
data class TrackOperationEntity(
    val id: Int? = null,
    val playlistId: Int?,
    val operation: TrackOperation.Type?,
    val position: Int?,
    val trackId: String?,
    val albumId: String?,
)
