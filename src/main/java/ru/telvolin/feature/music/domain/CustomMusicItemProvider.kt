package ru.telvolin.feature.music.domain

import ru.telvolin.feature.music.domain.model.CustomMusicItem

/** Items the app puts into the music service's shelves itself. */
interface CustomMusicItemProvider {
    suspend fun getCustomMusicItem(): List<CustomMusicItem>
}
