package ru.telvolin.feature.music.domain.usecase

import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import ru.telvolin.feature.music.domain.model.MusicShelf

class MusicShelvesInvoke (private val msuc: MusicShelvesUseCase) {
    /**
     * A failing child coroutine here does not cancel its siblings; returns after all finish.
     */
    suspend operator fun invoke() = supervisorScope { buildMusicShelves(msuc) }
}

/** Loads every shelf of the vitrina, in its order, with the remote-config fixes applied. */
suspend operator fun MusicShelvesUseCase.invoke(): List<MusicShelf> =
    withContext(ioDispatcher) { MusicShelvesInvoke(this@invoke)() }
