package ru.telvolin.music.screens.settings.usecases

import io.reactivex.Observable
import ru.telvolin.music.common.cache.ChildState

/** The child mode of the player (explicit tracks can't be chosen while it is on). */
interface SetChildModeUseCase {

    /** The current child mode, then every change of it. */
    fun isChild(): Observable<ChildState>
}
