/*
 * Handles additional-info initialization in a coroutine on the store's scope: it takes the current
 * label colour scheme, tells the store the ad has ended, and then publishes a label carrying the
 * current parental control rating together with that scheme.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerAction
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

internal class InitializeAdditionalInfoActionExecutor(
    private val resolveLabelType: ResolveLabelTypeUseCase,
    private val parentControlUseCase: ParentControlUseCase,
    private val dispatcher: PlayerMsgDispatcher,
    private val labelPublisher: PlayerLabelPublisher,
    private val scope: CoroutineScope
) : PlayerActionExecutor<PlayerAction.InitializeAdditionalInfo> {

    /**
     * Wraps the label publisher's logOnError; its logOnErrorHandler is installed in the context of
     * every job this executor launches, and one instance serves all invocations.
     */
    private val exceptionHandler = SimpleExceptionHandler(onError = labelPublisher::logOnError)

    override fun invoke(action: PlayerAction.InitializeAdditionalInfo) {
        scope.launch(exceptionHandler.logOnErrorHandler) {
            // Resumes at once with the scheme's current value, so the coroutine never waits for
            // later emissions of it.
            val type = suspendCancellableCoroutine { continuation ->
                continuation.resume(resolveLabelType.colorScheme.value)
            }
            dispatcher(PlayerMsg.OnAdEnded)
            labelPublisher(
                PlayerLabel.InitAdditionalInfoController(
                    parentControlUseCase.getCurrentParentalControlRating(),
                    type
                )
            )
        }
    }
}
