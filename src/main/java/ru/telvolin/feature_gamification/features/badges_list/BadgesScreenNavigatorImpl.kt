/*
 * Turns the badges screen's side effects into NavController calls: opening a badge navigates to
 * its route by id, and going back pops the back stack.
 */
package ru.telvolin.feature_gamification.features.badges_list

import androidx.navigation.NavController
import ru.telvolin.feature_gamification.features.Screens
import ru.telvolin.feature_gamification.ui.badges_list.views.BadgesFeatureSideEffect

class BadgesScreenNavigatorImpl(private val navController: NavController) : BadgesScreenNavigator {
    override fun handleSideEffect(sideEffect: BadgesFeatureSideEffect) {
        when (sideEffect) {
            is BadgesFeatureSideEffect.OpenBadge -> navController.navigate(Screens.Badge.withArgs(sideEffect.badgeId))
            // The Boolean returned by popBackStack is not used here.
            BadgesFeatureSideEffect.GoBack -> navController.popBackStack()
        }
    }
}
