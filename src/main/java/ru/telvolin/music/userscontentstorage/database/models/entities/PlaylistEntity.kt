/*
 * Holds one stored playlist as an immutable value, with numeric id, originalId string, owner uid
 * and login, text, dates and ordering fields.
 */
package ru.telvolin.music.userscontentstorage.database.models.entities

import ru.telvolin.music.users_content_storage_api.models.StorageType
import java.util.Date

/**
 * Visibility, sync, position and pinned take their defaults only when a caller omits them.
 */
data class PlaylistEntity(

    val id: Long,

    val originalId: String,

    val uid: String,

    val login: String,

    val name: String?,

    val nameSurrogate: String?,

    val description: String?,

    val revision: Int?,

    val created: Date,

    val modified: Date,

    val liked: Date,

    val visibility: String = "public",

    val storageType: StorageType,

    val sync: Int = 0,

    val coverInfo: String?,

    val position: Int = -1,

    val tracks: Int?,

    val pinned: Int = 0
)
