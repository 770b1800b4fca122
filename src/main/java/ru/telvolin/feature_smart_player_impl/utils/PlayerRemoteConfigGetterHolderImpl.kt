/*
 * Gives the player library its remote config getter, returning the same injected provider on every
 * call.
 */
package ru.telvolin.feature_smart_player_impl.utils

import ru.drateza.drateza_player_utils.remoteConfigs.PlayerRemoteConfigGetter

class PlayerRemoteConfigGetterHolderImpl(
    private val playerRemoteConfigGetterProvider: PlayerRemoteConfigGetterProvider
) : PlayerRemoteConfigGetterHolder {
    override fun get(): PlayerRemoteConfigGetter = playerRemoteConfigGetterProvider
}
