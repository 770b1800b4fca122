/*
 * Parcelable, stateless navigation command that, when executed, calls exit on the Cicerone Router
 * obtained through get.
 */
package ru.telvolin.mtstv.common.navigation_commands

import kotlinx.parcelize.Parcelize
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.mtstv.get
import ru.terrakok.cicerone.Router

@Parcelize
class ExitCommand : NavigationCommand {
    override fun execute() {
        get<Router>().exit()
    }
}
