/*
 * Turns a player error into one of two outcomes: it loads the maintenance status inside the
 * caller's scope, then either publishes a label that opens the maintenance screen or feeds an
 * InternetCheck intent back to the store.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase

internal class PlayerErrorIntentExecutor(
    private val maintenanceUseCase: GetMaintenanceStatusUseCase,
    private val scope: CoroutineScope,
    private val intentHandler: (PlayerIntent) -> Unit,
    private val labelPublisher: (PlayerLabel) -> Unit,
    private val playerExperimentProvider: PlayerExperimentProvider,
) {

    // If the maintenance status can't be loaded, fall back to the internet check
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        intentHandler(PlayerIntent.InternetCheck)
    }

    /**
     * The intent's contents are never read, and each call launches its own coroutine, so two
     * errors in a row start two separate status loads.
     */
    operator fun invoke(intent: PlayerIntent.OnPlayerErrorOccurred) {
        scope.launch(exceptionHandler) {
            maintenanceUseCase().await().apply {
                if (isMaintenance) {
                    // A missing message becomes empty text, so the screen is never handed null.
                    labelPublisher(PlayerLabel.OpenMaintenanceScreen(maintenanceMessage.orEmpty()))
                } else {
                    intentHandler(PlayerIntent.InternetCheck)
                }
            }
        }
    }
}
