package ru.telvolin.feature_navigation_api

import ru.terrakok.cicerone.commands.Command

/**
 * Pops the back stack down to the entry named key, that entry too when inclusive. An unknown key
 * pops everything.
 */
class BackToKey(val key: String, val inclusive: Boolean = false) : Command
