/*
 * Stores one position for a track id, where id defaults to null.
 */
package ru.telvolin.music.userscontentstorage.database.models.entities

data class TrackCacheInfoEntity(

    val id: Int? = null,

    val trackId: String,

    val position: Int
)
