package ru.telvolin.feature_navigation

import android.content.Context
import ru.telvolin.feature_navigation_api.NavigationCommandsExecutor
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_navigation_api.commands.NavigationGlobalCommand

/**
 * Offers each command to the global commands in order; the command runs itself when none of them
 * takes it.
 */
class NavigationCommandsExecutorImpl(
    private val globalCommands: List<NavigationGlobalCommand>,
) : NavigationCommandsExecutor {

    override fun execute(command: NavigationCommand) {
        execute(null, command)
    }

    override fun execute(context: Context?, command: NavigationCommand) {
        if (globalCommands.none { it.handle(context, command) }) command.execute()
    }
}
