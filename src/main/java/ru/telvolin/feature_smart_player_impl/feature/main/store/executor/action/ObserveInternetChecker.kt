/*
 * Turns the internet checker's Rx stream into a coroutine flow and runs the state transform on
 * each value it emits, until the calling coroutine is cancelled.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState

internal suspend fun SubscribeToInternetCheckerActionExecutor.observeInternetChecker(getState: () -> PlayerState) {
    // The catch sits after onEach, so failures from both the Rx source and the transform go to the
    // error handler, and collect suspends the caller until the flow ends.
    internetCheckerUseCase.stateObservable
        .asFlow()
        .onEach(internetCheckerTransform(getState = getState))
        .catch(observeInternetCheckError())
        .collect()
}
