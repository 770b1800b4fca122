package ru.telvolin.music.userscontentstorage.database.models.model

/** A stored playlist that belongs to another user than the current one. */
data class PlaylistsWithAnotherUid(
    val uid: String?,
    val originalId: String?
)
