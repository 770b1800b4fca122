package ru.telvolin.feature_navigation_api

import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Command

/**
 * Like Add, but AppendNavigator skips it when the screen's key is already in the back stack.
 */
class AddIfNotExists(val screen: Screen) : Command
