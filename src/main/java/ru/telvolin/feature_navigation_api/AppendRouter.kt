package ru.telvolin.feature_navigation_api

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

/**
 * Router with the app's extra commands, all applied by AppendNavigator.
 */
class AppendRouter : Router() {

    /**
     * Adds the screen's fragment on top of the current one, which stays underneath.
     */
    fun addFragmentInFront(screen: Screen) {
        executeCommands(Add(screen))
    }

    /**
     * Like addFragmentInFront, but does nothing when the screen's key is already in the back stack.
     */
    fun addFragmentIfNotExists(screen: Screen) {
        executeCommands(AddIfNotExists(screen))
    }

    fun backToKey(command: BackToKey) {
        executeCommands(command)
    }
}
