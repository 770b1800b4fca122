/*
 * Pairs a playlist's string id with a like operation type, which may be null.
 */
package ru.telvolin.music.userscontentstorage.database.models.entities

import ru.telvolin.music.users_content_storage_api.models.LikeOperation

data class PlaylistOperationEntity(

    val id: Int? = null,

    val playlistId: String,

    val operation: LikeOperation.Type?
)
