package ru.telvolin.feature_smart_player_impl.feature.title_block.view

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * Whether the player uses the third UI generation (the new title block); read from remote config
 * each time it is asked.
 */
class PlayerUI3Manager(private val configParameterProvider: ConfigParameterProvider) {
    val ui3Enabled: Boolean
        get() = configParameterProvider.getConfigParameter(UI3_ENABLED_KEY, "false").toBoolean()

    private companion object {
        const val UI3_ENABLED_KEY = "player_ui3_enabled"
    }
}
