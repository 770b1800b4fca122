/*
 * Holds one catalog track's descriptive data as an immutable data class, tagged with a StorageType
 * from the storage API models.
 */
package ru.telvolin.music.userscontentstorage.database.models.entities

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.StorageType

/**
 * Only originalId and storageType are non-null, and only id has a default (null), so every other
 * field, though nullable, must still be passed.
 */
data class CatalogTrackEntity(
    val id: Int? = null,
    val originalId: String,
    val name: String?,
    val nameSurrogate: String?,
    val version: String?,
    val duration: Int?,
    val storageType: StorageType,
    val explicit: Boolean?,
    val token: String?,
    val backgroundVideoUri: String?,
    val type: String?,
    val publishDate: Date?,
    val available: String?,
)
