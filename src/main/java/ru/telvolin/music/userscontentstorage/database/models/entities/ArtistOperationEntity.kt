package ru.telvolin.music.userscontentstorage.database.models.entities

import ru.telvolin.music.users_content_storage_api.models.LikeOperation

/** A like or dislike of an artist waiting to be sent to the music service. */
data class ArtistOperationEntity(
    val id: Int? = null,
    val artistId: String?,
    val operation: LikeOperation.Type?
)
