package ru.telvolin.music.users_content_storage_api.models

import java.util.Date

/**
 * A track as the users' content storage gives it: the columns of the track views (track, album
 * link and artists) keyed by the track's original id.
 */
data class Track(
    val id: String,
    val name: String?,
    val nameSurrogate: String?,
    val version: String?,
    val duration: Int?,
    val storageType: StorageType?,
    val explicit: Boolean?,
    val token: String?,
    val available: AvailableType?,
    val backgroundVideoUri: String?,
    val type: String?,
    val publishDate: Date?,
    val albumId: String?,
    val albumName: String?,
    val coverUri: String?,
    val position: Int?,
    val vol: Int?,
    val isPermanent: Boolean?,
    val artists: Set<BaseArtist> = emptySet(),
    val timestamp: Date? = null,
)
