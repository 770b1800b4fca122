package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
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
     * The SDK splash: once shown it is taken down after a delay at the latest; once it hides by
     * itself the view removes it at once.
     */
    fun invoke(intent: PlayerIntent.IviSplashEvent, state: PlayerState) {
        when (intent) {
            PlayerIntent.IviSplashEvent.Shown -> {
                dispatch(PlayerMsg.SaveIviSplashVisibility(true))
                scope.launch(exceptionHandler.logOnErrorHandler) { hideSplashAfterDelay() }
            }
            PlayerIntent.IviSplashEvent.Hidden -> if (state.isIviSplashVisible) {
                dispatch(PlayerMsg.SaveIviSplashVisibility(false))
                publish(PlayerLabel.RemoveIviSplash)
            }
        }
    }

    /**
     * Waits 5 s, marks the splash as hidden in state and removes it, then asks the player to play.
     */
    private suspend fun hideSplashAfterDelay() {
        delay(5_000)
        dispatch(PlayerMsg.SaveIviSplashVisibility(false))
        publish(PlayerLabel.RemoveIviSplash)
        publish(PlayerLabel.PlayPlayer)
    }
}
