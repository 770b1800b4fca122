@file:OptIn(KoinExperimentalAPI::class)

package ru.telvolin.feature_gamification.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.scope.KoinScope
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_gamification.di.GAMIFICATION_BADGE_SCOPE_QUALIFIER
import ru.telvolin.feature_gamification.di.GAMIFICATION_LEVELS_LIST_SCOPE_QUALIFIER
import ru.telvolin.feature_gamification.di.GAMIFICATION_LEVEL_SCOPE_QUALIFIER
import ru.telvolin.feature_gamification.di.GAMIFICATION_STATISTICS_SCOPE_QUALIFIER

@Composable
internal fun GamificationNavContent(
    navController: NavHostController
) {
    // The scope id is fixed, so returning to this destination while the scope exists reuses it
    // instead of creating another.
    KoinScope("StatisticsScopeId", GAMIFICATION_STATISTICS_SCOPE_QUALIFIER) {
        GamificationScreenContent(navController)
    }
}

@Composable
internal fun GamificationLevelsNavContent(
    navController: NavHostController
) {
    KoinScope("LevelsListScopeId", GAMIFICATION_LEVELS_LIST_SCOPE_QUALIFIER) {
        LevelsScreenContent(navController)
    }
}

@Composable
internal fun GamificationLevelNavContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    KoinScope("LevelScopeId", GAMIFICATION_LEVEL_SCOPE_QUALIFIER) {
        // The id is observed as a flow, so a later write under level_arg recomposes with the new
        // id.
        val levelId = backStackEntry.savedStateHandle.getStateFlow<String>(level_arg, "").collectAsStateWithLifecycle()
        // These parameters apply only when the view model is first created for this entry. A
        // changed id does not reach an existing instance.
        val vm = koinViewModel<BadgesListStoreProvider> { parametersOf(levelId.value) }
        val state = vm.stateFlow.collectAsStateWithLifecycle()
        BadgesScreen(
            state.value,
            onContext = navController::BadgeToLevel,
            onUiEvent = navController::LevelsToBadges,
        )
    }
}

@Composable
internal fun GamificationBadgeNavContent(
    navController: NavHostController
) {
    KoinScope("BadgeDetailsScopeId", GAMIFICATION_BADGE_SCOPE_QUALIFIER) {
        BadgeScreenContent(navController)
    }
}
