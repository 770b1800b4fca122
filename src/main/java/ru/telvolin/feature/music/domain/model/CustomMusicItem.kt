package ru.telvolin.feature.music.domain.model

/**
 * An item inserted into the shelf of the given source whose id is shelfId (or whose title is
 * shelfTitle), at indexInRow (or at the end when the row is shorter).
 */
data class CustomMusicItem(
    val musicItem: MusicItem,
    val source: MusicShelf.Source,
    val shelfId: String? = null,
    val shelfTitle: String? = null,
    val indexInRow: Int = 0,
)
