/*
 * Provides the SplashListener's two signal streams, one for a splash about to be shown and one for
 * a splash just hidden. They are exposed as read-only SharedFlows of Unit, backed by private
 * mutable flows. The class also holds a state flow for whether ads were requested, which starts
 * false.
 */
package ru.drateza.drateza_player.splash

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class SplashListenerImpl: SplashListener() {
    /**
     * There is no replay, so a signal sent while nobody collects is lost. The single DROP_OLDEST
     * slot lets emit and tryEmit proceed without suspending even when a collector lags.
     */
    private val _splashWillBeShown: MutableSharedFlow<Unit> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val _splashWasHidden : MutableSharedFlow<Unit> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun getSplashWillBeShown(): SharedFlow<Unit> = _splashWillBeShown
    override fun getSplashWasHidden(): SharedFlow<Unit> = _splashWasHidden

    private val adsWereRequested: StateFlow<Boolean> = MutableStateFlow(false)
}
