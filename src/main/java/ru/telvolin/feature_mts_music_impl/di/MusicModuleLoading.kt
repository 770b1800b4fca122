package ru.telvolin.feature_mts_music_impl.di

import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import ru.telvolin.feature.music.api.MusicPlayerScreenProvider

/**
 * The music module is loaded by the first music screen that opens (the vitrina, or the player
 * opened from elsewhere), not at the program's start; a loaded module is not loaded again.
 */
internal fun loadMusicModuleIfAbsent() {
    if (GlobalContext.get().getOrNull<MusicPlayerScreenProvider>() == null) {
        loadKoinModules(musicModule)
    }
}
