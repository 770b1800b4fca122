package ru.telvolin.music.userscontentstorage.database.models.entities

import ru.telvolin.music.users_content_storage_api.models.LikeOperation

/** A like or dislike of an album waiting to be sent to the music service. */
data class AlbumOperationEntity(
    val id: Int? = null,
    val albumId: String?,
    val operation: LikeOperation.Type?
)
