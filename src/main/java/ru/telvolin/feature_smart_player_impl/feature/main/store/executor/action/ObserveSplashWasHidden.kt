/*
 * Suspends while collecting the splash-hidden flow, and hands each event to a transform that reads
 * the current state through stateAccessor.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState

internal suspend fun SubscribeToSplashHiddenActionExecutor.observeSplashWasHidden(stateAccessor: () -> PlayerState) {
    // With no catch here, an exception from the flow or the transform reaches the caller.
    splashListener.splashWasHidden
        .onEach(splashWasHiddenTransform(stateAccessor))
        .collect()
}
