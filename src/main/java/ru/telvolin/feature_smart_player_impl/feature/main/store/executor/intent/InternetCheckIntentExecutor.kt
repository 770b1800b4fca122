package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase

/**
 * Checks the connection after a player error.
 */
internal class InternetCheckIntentExecutor(
    private val scope: CoroutineScope,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    private val dispatch: (PlayerMsg) -> Unit,
) {
    /**
     * After a player error: with the internet reachable the content is retried, without it the
     * player waits for the connection (the internet-checker subscription resumes it).
     */
    fun invoke(intent: PlayerIntent.InternetCheck) {
        scope.launch {
            if (internetCheckerUseCase.isInternetAvailable(SCREEN_NAME)) {
                dispatch(PlayerMsg.RetryVodPlaying)
            } else {
                dispatch(PlayerMsg.OnConnectionLost)
            }
        }
    }

    private companion object {
        const val SCREEN_NAME = "/vod_player"
    }
}
