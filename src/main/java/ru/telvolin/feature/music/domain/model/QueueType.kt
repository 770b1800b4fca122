/*
 * Names what a player queue is built from and maps API content onto it. Only Album carries data,
 * an optional artist id; the other kinds are singletons.
 */
package ru.telvolin.feature.music.domain.model

import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.api.MusicContentType
import ru.telvolin.feature.music.api.RadioContent
import ru.telvolin.feature.music.api.SimpleContent

/** What the player's queue is built from; ArtistAlbums is the queue listing an artist's albums. */
sealed class QueueType {
    object Playlist : QueueType()
    object Artist : QueueType()
    object ArtistAlbums : QueueType()
    object Radio : QueueType()
    data class Album(val artistId: String? = null) : QueueType()
}

fun MusicContentType.toQueueType(): QueueType = when (this) {
    MusicContentType.PLAYLIST -> QueueType.Playlist
    MusicContentType.ARTIST -> QueueType.Artist
    // A content type carries no artist, so artistId stays null here.
    MusicContentType.ALBUM -> QueueType.Album()
}

/**
 * Content that is neither simple nor radio has no queue type, and the result is null.
 */
fun MusicContent.getQueueType(): QueueType? = when (this) {
    is SimpleContent -> queueType
    is RadioContent -> QueueType.Radio
    else -> null
}
