/*
 * Binds screen composables to MVIKotlin store state by resolving a store-provider view model
 * through Koin and collecting its stateFlow as lifecycle-aware Compose state. The statistics and
 * badge-details functions pass the current value and a NavHostController navigation callback to
 * their screens. These functions are called inside the Koin scopes opened by the nav-content
 * wrappers, so their view models resolve from those scopes.
 */
package ru.telvolin.feature_gamification.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_gamification.features.badge_details.BadgeDetailsStoreProvider
import ru.telvolin.feature_gamification.features.levels_list.LevelsListStoreProvider
import ru.telvolin.feature_gamification.features.levels_list.LevelsScreenNavigator
import ru.telvolin.feature_gamification.features.statistics.StatisticsStoreProvider
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import ru.telvolin.feature_gamification.ui.screens.BadgeDetailsToBadges
import ru.telvolin.feature_gamification.ui.screens.BadgeScreen
import ru.telvolin.feature_gamification.ui.screens.LevelsScreen
import ru.telvolin.feature_gamification.ui.screens.StatisticsScreen
import ru.telvolin.feature_gamification.ui.screens.StatisticsToLevels

@Composable
internal fun GamificationScreenContent(
    navController: NavHostController
) {
    val storeProvider = koinViewModel<StatisticsStoreProvider>()
    val state = storeProvider.stateFlow.collectAsStateWithLifecycle()
    StatisticsScreen(state.value, onUiEvent = navController::StatisticsToLevels)
}

@Composable
internal fun LevelsScreenContent(
    navController: NavHostController
) {
    val storeProvider = koinViewModel<LevelsListStoreProvider>()
    storeProvider.stateFlow.collectAsStateWithLifecycle()
    // Unlike the other two functions, this one passes no state value to its screen. It supplies a
    // LevelsScreenNavigator that Koin builds with navController as its injection parameter.
    LevelsScreen(
        navigator = koinInject<LevelsScreenNavigator>(parameters = { parametersOf(navController) })
    )
}

@Composable
internal fun BadgeScreenContent(
    navController: NavHostController
) {
    val storeProvider = koinViewModel<BadgeDetailsStoreProvider>()
    val state = storeProvider.stateFlow.collectAsStateWithLifecycle()
    // The navigation callback is passed positionally as the second argument, bound to
    // navController's BadgeDetailsToBadges extension.
    BadgeScreen(state.value, navController::BadgeDetailsToBadges)
}
