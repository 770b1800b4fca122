/*
 * Delegates straight to customMusicItemProvider and adds no handling of its own.
 */
package ru.telvolin.feature.music.domain.usecase

internal suspend fun MusicShelvesUseCase.customMusicItems() = customMusicItemProvider.getCustomMusicItem()
