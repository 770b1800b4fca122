/*
 * Holds one flat, read-only row of artist data: identity, naming, liked flag, timestamp, storage
 * type, cover, stale counts, genre code and album and track counts. Every field except the integer
 * id is nullable.
 */
package ru.telvolin.music.userscontentstorage.database.models.views

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.StorageType

internal data class ArtistMView(
    val id: Int,
    val name: String?,
    val nameSurrogate: String?,
    val liked: Boolean?,
    val timestamp: Date?,
    val originalId: String?,
    val various: Boolean?,
    val storageType: StorageType?,
    val coverUri: String?,
    val albumsStale: Int?,
    val tracksStale: Int?,
    val genreCode: String?,
    val albums: Int?,
    val tracks: Int?,
    val tracksCached: Int?,
)
