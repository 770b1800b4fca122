package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.drateza.drateza_player.splash.SplashListener

/**
 * [ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerAction.SubscribeToSplashHidden]:
 * follows the player core's splash (ad splash of the stream) for the life of the store scope and
 * keeps PlayerState.isSplashHidden in step; once the splash is gone, the smoking warning may show.
 */
internal class SubscribeToSplashHiddenActionExecutor(
    val splashListener: SplashListener,
    private val scope: CoroutineScope,
    private val dispatch: (PlayerMsg) -> Unit,
    private val publish: (PlayerLabel) -> Unit,
) {
    operator fun invoke(stateAccessor: () -> PlayerState) {
        scope.launch { observeSplashWasHidden(stateAccessor) }
        scope.launch { observeSplashWillBeShown() }
    }

    fun splashWasHiddenTransform(stateAccessor: () -> PlayerState): suspend (Unit) -> Unit = {
        dispatch(PlayerMsg.OnSplashHidden)
        if (stateAccessor().smokingViewState?.isEnabled == true) {
            publish(PlayerLabel.ShowSmoke)
        }
    }

    fun splashWillBeShownTransform(): suspend (Unit) -> Unit = {
        dispatch(PlayerMsg.OnSplashShown)
    }
}
