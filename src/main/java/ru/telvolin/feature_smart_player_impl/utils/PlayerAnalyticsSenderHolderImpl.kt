/*
 * Returns the sender it was constructed with, the same instance on every get call.
 */
package ru.telvolin.feature_smart_player_impl.utils

import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender

class PlayerAnalyticsSenderHolderImpl(
    private val playerAnalyticsSender: PlayerAnalyticsSender
) : PlayerAnalyticsSenderHolder {
    override fun get(): PlayerAnalyticsSender = playerAnalyticsSender
}
