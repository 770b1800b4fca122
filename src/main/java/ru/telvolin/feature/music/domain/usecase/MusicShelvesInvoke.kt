package ru.telvolin.feature.music.domain.usecase

import kotlinx.coroutines.supervisorScope

class MusicShelvesInvoke (private val msuc: MusicShelvesUseCase) {
    /**
     * A failing child coroutine here does not cancel its siblings; returns after all finish.
     */
    suspend operator fun invoke() = supervisorScope { buildMusicShelves(msuc) }
}
