package ru.telvolin.feature_smart_player_api

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Gives other features the navigation screen that opens the VOD player.
 */
interface PlayerScreenProvider {
    fun createScreen(params: VodPlayerStartParams): SupportAppScreen
}
