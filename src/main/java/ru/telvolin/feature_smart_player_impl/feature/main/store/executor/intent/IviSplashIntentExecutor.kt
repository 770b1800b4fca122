package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler

internal class IviSplashIntentExecutor(
    private val scope: CoroutineScope,
    private val dispatch: (PlayerMsg) -> Unit,
    private val publish: (PlayerLabel) -> Unit
) {
    private val exceptionHandler = SimpleExceptionHandler()

    /**
     * Waits 5 s, marks the splash as hidden in state, then asks the player to play.
     */
    private suspend fun hideSplashAfterDelay() {
        delay(5_000)
        dispatch(PlayerMsg.SaveIviSplashVisibility(false))
        publish(PlayerLabel.PlayPlayer)
        publish(PlayerLabel.PlayPlayer)
    }
}
