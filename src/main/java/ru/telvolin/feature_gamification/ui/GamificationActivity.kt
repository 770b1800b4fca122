/*
 * Hosts the gamification feature in one Compose activity: onCreate reads the requested start
 * screen from the launching intent, and GamificationComponent loads the shared Koin module and
 * builds a navigation graph that starts on that screen. eventToIntent writes the screen under the
 * same extra key that onCreate reads, so START_SCREEN_ARG keeps the two sides in step.
 */
package ru.telvolin.feature_gamification.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.koin.compose.module.rememberKoinModules
import org.koin.core.annotation.KoinExperimentalAPI
import ru.telvolin.feature_gamification.di.gamificationCommonModule
import ru.telvolin.feature_gamification.features.Screens

public class GamificationActivity : ComponentActivity() {

    // Builds the intent that opens this activity on the given start screen
    public val eventToIntent: (Context, Screens) -> Intent = { context, screen ->
        Intent(context, GamificationActivity::class.java).putExtra(START_SCREEN_ARG, screen)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the badges screen when no valid start screen was passed
        val argument = intent.extras?.getSerializable(START_SCREEN_ARG) as? Screens ?: Screens.AllBadges

        setContent {
            GamificationComponent(this, argument)
        }
    }

    public companion object {
        /**
         * This key is shared by eventToIntent when writing and onCreate when reading. If it
         * changes on only one side, launches built by eventToIntent fall back to the badges
         * screen.
         */
        private const val START_SCREEN_ARG = "start_screen_extra"
    }
}

@OptIn(KoinExperimentalAPI::class)
@Composable
private fun GamificationComponent(
    activity: GamificationActivity,
    argument: Screens
) {
    // Loads gamificationCommonModule while this composition remembers it. It unloads the module
    // when the composition is forgotten or abandoned, so those definitions are loaded only while
    // this content is composed.
    rememberKoinModules(unloadOnForgotten = true, unloadOnAbandoned = true) {
        listOf(
            gamificationCommonModule,
        )
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        val navController = rememberNavController()
        // The start destination is the route returned by the passed screen's invoke, so it must
        // equal one of the four routes registered below. For example, Screens.Statistics starts on
        // GamificationNavContent.
        NavHost(
            navController,
            argument.invoke(),
        ) {
            composable(Screens.Statistics.invoke()) {
                GamificationNavContent(navController)
            }
            composable(Screens.AllLevels.invoke()) {
                GamificationLevelsNavContent(navController)
            }
            composable(Screens.AllBadges.invoke()) {
                GamificationLevelNavContent(navController, it)
            }
            composable(Screens.Badge.invoke()) {
                GamificationBadgeNavContent(navController)
            }
        }
    }
}
