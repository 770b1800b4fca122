package ru.telvolin.feature.music.domain.model

/**
 * An entry of the player's queue list: a track, or an album while the queue shows an artist's
 * albums. subtitle is the artist line shown under the title.
 */
sealed class QueueItem(val subtitle: String) : MusicItem
