package ru.telvolin.feature_smart_player_impl.utils

import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender

/**
 * Hands the player analytics sender to the application, which installs it for the player engine.
 */
interface PlayerAnalyticsSenderHolder {
    fun get(): PlayerAnalyticsSender
}
