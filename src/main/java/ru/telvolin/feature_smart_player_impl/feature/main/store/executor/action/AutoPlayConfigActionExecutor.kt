/*
 * Turns remote config values into autoplay settings and sends them in one SetAutoPlayConfig
 * message: an on/off switch that decides whether any seek delay exists, the delay converted from
 * seconds to milliseconds, and a cap on switches.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerAction
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

internal class AutoPlayConfigActionExecutor(
    private val configParameterProvider: ConfigParameterProvider,
    private val dispatcher: PlayerMsgDispatcher
) : PlayerActionExecutor<PlayerAction.FetchAutoPlayConfig> {

    override fun invoke(action: PlayerAction.FetchAutoPlayConfig) {
        // Only the exact strings "true" and "false" parse; anything else, including "TRUE" or a
        // blank value, falls back to enabled.
        val enableAutoplayConfig = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("Autoplay_similar_movies_enable")
            .toBooleanStrictOrNull() ?: ENABLE_AUTOPLAY_DEFAULT

        // When autoplay is off, or when the delay text is not an integer, seekDelay stays null;
        // "10" gives 10 * 1000 = 10000.
        val seekDelay = if (enableAutoplayConfig)
            configParameterProvider.getConfigParameter("next_movie_switch_delay", "10")
                .toIntOrNull()
                ?.let { delay -> delay * 1000 }
        else null

        // The count is read even when autoplay is off, and non-integer text gives 3.
        val maxCount = configParameterProvider.getConfigParameter("max_number_movie_switch", "3")
            .toIntOrNull() ?: MAX_AUTOPLAY_COUNT_DEFAULT

        dispatcher(PlayerMsg.SetAutoPlayConfig(seekDelay, maxCount))
    }

    private companion object {
        private const val ENABLE_AUTOPLAY_DEFAULT = true
        private const val MAX_AUTOPLAY_COUNT_DEFAULT = 3
    }
}
