/*
 * Wraps each gamification destination in a Koin scope that has a fixed scope id and its own
 * qualifier, so dependencies resolved inside come from that scope's definitions. Three wrappers
 * delegate to screen-content composables. The badges-list wrapper resolves its store provider
 * directly, collects its state and passes NavHostController extension functions as callbacks.
 */
@file:OptIn(KoinExperimentalAPI::class)

package ru.telvolin.feature_gamification.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.scope.KoinScope
import org.koin.core.annotation.KoinExperimentalAPI
import ru.telvolin.feature_gamification.di.GAMIFICATION_BADGE_SCOPE_QUALIFIER
import ru.telvolin.feature_gamification.di.GAMIFICATION_BADGES_LIST_SCOPE_QUALIFIER
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import ru.telvolin.feature_gamification.features.badges_list.BadgeListStoreProvider
import ru.telvolin.feature_gamification.ui.screens.BadgeToLevel
import ru.telvolin.feature_gamification.ui.screens.BadgesScreen
import ru.telvolin.feature_gamification.ui.screens.LevelsToBadges
import ru.telvolin.feature_gamification.di.GAMIFICATION_LEVELS_LIST_SCOPE_QUALIFIER
import ru.telvolin.feature_gamification.di.GAMIFICATION_STATISTICS_SCOPE_QUALIFIER

@Composable
internal fun GamificationNavContent(
    navController: NavHostController
) {
    // The scope id is a constant, so every entry of this destination asks for the same scope id
    // rather than a separate one per back-stack entry.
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
    KoinScope("BadgesListScopeId", GAMIFICATION_BADGES_LIST_SCOPE_QUALIFIER) {
        val vm = koinViewModel<BadgeListStoreProvider>()
        // Collection is lifecycle-aware: state is gathered only while the lifecycle is at least
        // STARTED. Each new state value recomposes BadgesScreen with the current state.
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
