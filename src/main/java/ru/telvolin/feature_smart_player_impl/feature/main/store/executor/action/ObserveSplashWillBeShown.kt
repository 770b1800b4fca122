/*
 * Collects the splash-will-be-shown flow and runs a transform that needs no player state on each
 * event; the call suspends until the flow ends or is cancelled.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun SubscribeToSplashHiddenActionExecutor.observeSplashWillBeShown() {
    splashListener.splashWillBeShown
        .onEach(splashWillBeShownTransform())
        .collect()
}
