package ru.telvolin.music.userscontentstorage.database.models.model

/** A stored track and the album it is linked to. */
data class ExistsTracks(
    val trackId: String?,
    val albumId: String?
)
