/*
 * Parcelable navigation command that asks the AppendRouter from get to return to the screen
 * registered under a stored key.
 */
package ru.telvolin.mtstv.common.navigation_commands

import kotlinx.parcelize.Parcelize
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.BackToKey
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.mtstv.get

@Parcelize
data class BackToKeyCommand(private val key: String) : NavigationCommand {
    override fun execute() {
        // The raw key string is wrapped in BackToKey before it reaches the router.
        get<AppendRouter>().backToKey(BackToKey(key))
    }
}
