/*
 * Holds a single MusicPlayerComponent built from the supplied dependencies. init builds it and
 * then runs every OnInit hook in the component's set. get and component throw
 * IllegalStateException before init or after reset. reset cancels the shared io and default
 * coroutine scopes before dropping the component.
 */
package ru.telvolin.music.di

import kotlinx.coroutines.cancel
import ru.telvolin.music.common.defaultScope
import ru.telvolin.music.common.ioScope

object MusicPlayerComponentHolder {
    private var _musicPlayerComponent: MusicPlayerComponent? = null

    fun reset() {
        ioScope.cancel()
        defaultScope.cancel()
        _musicPlayerComponent = null
    }

    fun get(): MusicPlayerApi = checkNotNull(_musicPlayerComponent)

    val component: MusicPlayerComponent
        get() = checkNotNull(_musicPlayerComponent)

    fun init(musicPlayerDependencies: MusicPlayerDependencies) {
        _musicPlayerComponent = DaggerMusicPlayerComponent.builder()
            .musicPlayerDependencies(musicPlayerDependencies)
            .build()

        afterInitComponent()
    }

    private fun afterInitComponent() {
        // This must run after the assignment, because component throws while the field is still
        // null.
        component.onInitAppSet().forEach { it.onInit() }
    }
}
