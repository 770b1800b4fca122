package ru.telvolin.feature_navigation_api

import androidx.lifecycle.Lifecycle
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Command

/**
 * Opens the screen without a back-stack entry. For an activity screen, the current activity
 * finishes when lifecycle is destroyed.
 */
class ForwardNoBack(val screen: Screen, val lifecycle: Lifecycle?) : Command
