/*
 * Collects screen side effects and hands each one to the navigator in arrival order.
 */
package ru.telvolin.feature_gamification.ui.badges_list.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import kotlinx.coroutines.flow.Flow

import ru.telvolin.feature_gamification.features.badges_list.BadgesScreenNavigator

@Composable
fun BadgesScreenSideEffects(
    sideEffectsFlow: Flow<BadgesFeatureSideEffect>,
    badgesNavigator: BadgesScreenNavigator,
) {
    // Keyed only on the flow, so a new flow restarts collection but a new navigator does not.
    LaunchedEffect(sideEffectsFlow) {
        sideEffectsFlow.collect { sideEffect ->
            badgesNavigator.handleSideEffect(sideEffect)
        }
    }
}
