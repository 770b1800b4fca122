/*
 * Lets the player library read remote config through the app's RemoteConfigProvider.
 */
package ru.telvolin.feature_smart_player_impl.utils

import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.drateza.drateza_player_utils.remoteConfigs.PlayerRemoteConfigGetter

class PlayerRemoteConfigGetterProvider(
    private val remoteConfigProvider: RemoteConfigProvider,
) : PlayerRemoteConfigGetter {
    /**
     * Passes key and defaultValue unchanged, so the default applies whenever the app provider
     * falls back to it.
     */
    override fun getParameter(key: String, defaultValue: String): String =
        remoteConfigProvider.getParameter(key, defaultValue)
}
