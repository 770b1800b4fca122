/*
 * Follows connectivity for the player store. invoke only launches observeInternetChecker in the
 * store scope and returns at once. Each connectivity value is handled by the lambda that
 * internetCheckerTransform builds, which reads fresh state through getState on every call. Stream
 * errors are only logged with Timber.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerAction
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayingState
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import timber.log.Timber

/**
 * [PlayerAction.SubscribeToInternetChecker]: follows the connection for the life of the store. A
 * lost connection pauses playback (unless the user paused it), its return resumes what the loss
 * paused.
 */
internal class SubscribeToInternetCheckerActionExecutor(
    val internetCheckerUseCase: InternetCheckerUseCase,
    private val scope: CoroutineScope,
    private val dispatch: PlayerMsgDispatcher,
    private val publish: PlayerLabelPublisher,
) {
    operator fun invoke(action: PlayerAction.SubscribeToInternetChecker, getState: () -> PlayerState) {
        scope.launch { observeInternetChecker(getState) }
    }

    /**
     * The pause cause is read before OnConnectionRestored is dispatched. For example, if the
     * connection is lost while Playing, OnConnectionLost is dispatched and PauseVod published.
     * When it returns, PlayPlayer is published only if the state was ByNoConnectionError, so a
     * user pause stays paused.
     */
    fun internetCheckerTransform(getState: () -> PlayerState): suspend (Boolean) -> Unit = { isConnected ->
        val wasPausedByConnection = getState().playingState is PlayingState.Paused.ByNoConnectionError
        if (isConnected) {
            dispatch(PlayerMsg.OnConnectionRestored)
            if (wasPausedByConnection) publish(PlayerLabel.PlayPlayer)
        } else if (getState().playingState !is PlayingState.Paused.Common) {
            dispatch(PlayerMsg.OnConnectionLost)
            publish(PlayerLabel.PauseVod)
        }
    }

    fun observeInternetCheckError(): suspend FlowCollector<Boolean>.(Throwable) -> Unit = { Timber.e(it) }
}
