/*
 * Carries out the levels screen's two navigation requests: opening the full badge list and popping
 * back to the previous destination.
 */
package ru.telvolin.feature_gamification.features.levels_list

import androidx.navigation.NavController
import ru.telvolin.feature_gamification.features.Screens

class LevelsScreenNavigatorImpl(private val navController: NavController) : LevelsScreenNavigator {
    override fun openBadges() {
        navController.navigate(Screens.AllBadges())
    }

    override fun goBack() {
        navController.popBackStack()
    }
}
