/*
 * Maps gamification UI events and badge selections onto NavHostController calls. Its back step
 * closes the hosting activity once nothing is left to pop.
 */
package ru.telvolin.feature_gamification.ui.screens

import android.app.Activity
import androidx.navigation.NavHostController
import ru.telvolin.feature_gamification.features.Screens
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

/** Back from the first screen of the flow closes the gamification activity. */
private fun NavHostController.back() {
    // popBackStack returns false when nothing was popped; the safe cast skips finish when the
    // controller's context is not an Activity.
    if (!popBackStack()) (context as? Activity)?.finish()
}

private fun NavHostController.handle(event: GamificationUiEvent) = when (event) {
    GamificationUiEvent.Back -> back()
    GamificationUiEvent.OpenLevels -> navigate(Screens.AllLevels())
    GamificationUiEvent.OpenBadges -> navigate(Screens.AllBadges())
}

/**
 * Both this and LevelsToBadges forward any event to handle, Back included.
 */
internal fun NavHostController.StatisticsToLevels(event: GamificationUiEvent) = handle(event)

internal fun NavHostController.LevelsToBadges(event: GamificationUiEvent) = handle(event)

/**
 * This uses the same badge route that BadgesScreenNavigatorImpl opens.
 */
internal fun NavHostController.BadgeToLevel(badge: Badge) = navigate(Screens.Badge.withArgs(badge.gid))

internal fun NavHostController.BadgeDetailsToBadges() = back()
