/*
 * Reads the next-button timeout from remote config, reaching the config provider through the
 * experiment provider's implementation, converts it from seconds to milliseconds and dispatches it
 * as NextBtnTimeoutConfigFetched.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerAction
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.utils.PlayerExperimentProviderImpl
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

internal class FetchNextBtnTimeoutActionExecutor(
    private val playerExperimentProvider: PlayerExperimentProvider,
    private val dispatch: PlayerMsgDispatcher
) : PlayerActionExecutor<PlayerAction.FetchNextBtnTimeout> {
    override fun invoke(action: PlayerAction.FetchNextBtnTimeout) {
        val configParameterProvider =
            (playerExperimentProvider as PlayerExperimentProviderImpl).configParameterProvider as ConfigParameterProviderImpl
        // Blank text becomes null, so it takes the same default path as text that is not a number.
        val nextBtnTimeoutConfigStr =
            configParameterProvider.getConfigParameter("title_controls_time", "10")
                .takeIf { it.isNotBlank() }
        val seconds =
            nextBtnTimeoutConfigStr?.toLongOrNull()
        // For example "15" gives 15 * 1000 = 15000, while "" or "abc" yield the 10_000 default.
        val nextBtnTimeout = if (nextBtnTimeoutConfigStr != null && seconds != null) {
            seconds * 1000L
        } else {
            DEFAULT_NEXT_BTN_TIMEOUT
        }
        dispatch(PlayerMsg.NextBtnTimeoutConfigFetched(nextBtnTimeout))
    }

    private companion object {
        private const val DEFAULT_NEXT_BTN_TIMEOUT = 10_000L
    }

}
