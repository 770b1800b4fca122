/*
 * Navigation command carrying a screen; AppendNavigator adds its fragment without removing the
 * current one.
 */
package ru.telvolin.feature_navigation_api

import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Command

class Add(val screen: Screen) : Command
