/*
 * Finishes the activity found from the navigator's navigation controller context when invoked.
 */
package ru.telvolin.feature_gamification.ui.levels_list.views

import ru.telvolin.feature_gamification.features.levels_list.LevelsScreenNavigator
import ru.telvolin.feature_gamification.features.levels_list.LevelsScreenNavigatorImpl

/**
 * Finishes the activity that hosts the levels screen
 */
class FinishLevelsScreenAction(
    private val navigator: LevelsScreenNavigator
) : () -> Unit {
    override fun invoke() {
        // The cast needs a LevelsScreenNavigatorImpl, and if getActivity returns null, finish is
        // skipped.
        getActivity((navigator as LevelsScreenNavigatorImpl).navController.context)?.finish()
    }
}
