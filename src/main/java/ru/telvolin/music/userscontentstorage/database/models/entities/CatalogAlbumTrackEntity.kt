/*
 * Holds one album-to-track link row as an immutable data class.
 */
package ru.telvolin.music.userscontentstorage.database.models.entities

/**
 * id defaults to null, so an instance can exist before it has a key, and vol is the only field
 * that cannot be null.
 */
data class CatalogAlbumTrackEntity(
    val id: Int? = null,
    val albumId: String?,
    val albumName: String?,
    val trackId: String?,
    val vol: Int,
    val position: Int?,
)
