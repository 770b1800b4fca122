/*
 * Fetches promotion new-music data with the fixed argument 10; throws ClassCastException unless
 * msuc.musicRepository is a YandexMusicRepositoryImpl.
 */
package ru.telvolin.feature.music.domain.usecase

import ru.telvolin.feature.music.data.YandexMusicRepositoryImpl

class MusicShelvesPromotionNewMusic(private val msuc: MusicShelvesUseCase) {
    suspend fun load() = (msuc.musicRepository as YandexMusicRepositoryImpl).getPromotionNewMusic(10)
}
