/*
 * Reads the splash settings from remote config through the repository's provider and, only when
 * the show flag allows it, sends one SetSplashConfig message combining the action's isSmoke flag
 * with the configured duration and text. When the flag is "false" nothing is dispatched, so the
 * store gets no splash config from this call.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import atv.version.mts.R
import okhttp3.internal.toLongOrDefault
import ru.telvolin.feature_smart_player_api.PlayerSplashConfigRepository
import ru.telvolin.feature_smart_player_impl.data.PlayerSplashConfigRepositoryImpl
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerAction
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

/**
 * [PlayerAction.FetchSplashConfig] action executor that fetches smoking view config by [PlayerSplashConfigRepository]
 * and, when the splash is enabled, emits [PlayerMsg.SetSplashConfig] with the result.
 */
internal class SmokingViewConfigActionExecutor(
    private val splashConfigRepository: PlayerSplashConfigRepository,
    private val dispatcher: PlayerMsgDispatcher
) : PlayerActionExecutor<PlayerAction.FetchSplashConfig> {

    override fun invoke(action: PlayerAction.FetchSplashConfig) {
        val provider = (splashConfigRepository as PlayerSplashConfigRepositoryImpl)
            .configParameterProvider as ConfigParameterProviderImpl
        // A missing or non-boolean value counts as enabled; only the exact text "false" turns the
        // splash off.
        val enabled = provider.getConfigParameter(ENABLE_KEY).toBooleanStrictOrNull() ?: true
        if (enabled) {
            // Duration text that is not a whole number, such as "" or "2.5", becomes 3000L through
            // toLongOrDefault, while "5000" gives 5000L; the text falls back to the default string
            // resource.
            val splashMsg = PlayerMsg.SetSplashConfig(
                action.isSmoke,
                provider.getConfigParameter(SPLASH_DURATION_KEY).toLongOrDefault(
                    SPLASH_DURATION_DEFAULT
                ),
                provider.getConfigParameter(
                    SPLASH_TEXT_KEY,
                    provider.stringProvider.getString(R.string.splash_text_default)
                )
            )
            dispatcher(splashMsg)
        }
    }

    private companion object {
        private const val ENABLE_KEY = "message_badhabit_show"
        private const val SPLASH_DURATION_KEY = "message_badhabit_duration"
        private const val SPLASH_TEXT_KEY = "message_badhabit_text"

        private const val SPLASH_DURATION_DEFAULT = 3000L

    }
}
