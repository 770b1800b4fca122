package ru.telvolin.music.database.savedplayback.models

import ru.telvolin.music.data.audio.Link

/** A link of a saved artist (LinkMemento table; artistId is the ArtistMemento row's key). */
data class LinkMemento(
    val linkId: Long,
    val artistId: Long,
    val type: Link.Type,
    val url: String?,
    val title: String?,
    val socialNetwork: String?,
)
