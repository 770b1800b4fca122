package ru.drateza.drateza_player_utils.remoteConfigs

import androidx.core.view.playerRemoteConfigGetter

abstract class PlayerRemoteConfigs {

    private val cache = mutableMapOf<String, String>()

    /**
     * Blank results are never cached, so each later call for that key queries the remote getter
     * again.
     */
    fun getConfig(key: String): String {
        return cache[key] ?: playerRemoteConfigGetter().getParameter(key, "").let { result ->
            // Only non-blank values are cached; a blank value yields an empty string
            if (result.isNotBlank()) {
                cache[key] = result
                result
            } else {
                ""
            }
        }
    }
}
