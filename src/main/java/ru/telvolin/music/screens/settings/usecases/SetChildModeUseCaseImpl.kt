package ru.telvolin.music.screens.settings.usecases

import io.reactivex.Observable
import ru.telvolin.music.common.cache.CachePreferences
import ru.telvolin.music.common.cache.ChildState

/** Child mode as CachePreferences keeps it for the current user. */
class SetChildModeUseCaseImpl(
    private val cachePreferences: CachePreferences,
) : SetChildModeUseCase {

    override fun isChild(): Observable<ChildState> = cachePreferences.isChild()
}
