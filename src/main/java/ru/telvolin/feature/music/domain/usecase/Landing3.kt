/*
 * Fetches the music page from the repository with no extra processing.
 */
package ru.telvolin.feature.music.domain.usecase

internal suspend fun MusicShelvesUseCase.landing3() = musicRepository.getMusicPage()
