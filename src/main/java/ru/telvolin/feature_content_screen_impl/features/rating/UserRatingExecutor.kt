/*
 * An MVIKotlin executor that turns rating intents into store messages. Loading the initial score
 * copies its fields into state, and clicking logs analytics and opens the popup. Confirming the
 * popup sets the rating locally and then saves it on the IO dispatcher. Gaining focus schedules a
 * delayed tooltip in tooltipJob, which losing focus or the stop intents cancel. Launched
 * coroutines read state through a getter, so they see its value at run time.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.elsavo.common_api.DispatcherIo

/**
 * SupervisorJob keeps a failed child, such as a failed rating save, from cancelling its siblings,
 * and the handler logs that failure.
 */
internal class UserRatingExecutor(
    private val mgwContentRepository: MgwContentRepository,
    private val analyticService: AnalyticService,
    dispatcherMain: CoroutineDispatcher,
    private val dispatcherIo: CoroutineDispatcher,
) : CoroutineExecutor<UserRatingStore.Intent, Nothing, UserRatingStore.State, UserRatingStore.Msg, Nothing>(
	dispatcherMain + UserRatingExceptionHandler(CoroutineExceptionHandler.Key) + SupervisorJob()
) {

    /**
     * Holds the latest pending tooltip coroutine so that focus loss or a stop intent can cancel
     * it.
     */
    private var tooltipJob: Job? = null

    override fun executeIntent(intent: UserRatingStore.Intent) {
        // A function reference, not a snapshot, so delayed coroutines read the current state.
        val getState: () -> UserRatingStore.State = ::state
        when (intent) {
            is UserRatingStore.Intent.HandleInitialScoreLoaded -> {
                dispatch(
                    UserRatingStore.Msg.OnInitialScoreLoaded(
                        intent.score,
                        intent.gid,
                        intent.hid,
                        intent.title,
                        intent.screenName
                    )
                )
            }
            is UserRatingStore.Intent.HandleClick -> {
                val state = getState()
                analyticService.onContentButtonClick(
                    screen = state.screenName,
                    contentId = state.hid,
                    contentInfo = state.gid,
                    contentName = state.title,
                    buttonId = "rate",
                    buttonText = "",
                    contentType = "VOD", buttonState = null, playerTechInfo = null, videoQuality = null, playerType = null, initTime = null, initSource = null, initTimeMetod = null, firstBufferingDuration = null,
                )

                // Analytics are logged on every click; this guard only prevents dispatching
                // OnPopupShown again.
                if (state.popupVisible) return

                dispatch(UserRatingStore.Msg.OnPopupShown)
            }
            is UserRatingStore.Intent.HandlePopupOk -> {
                // The rating is dispatched before the save, so the UI updates at once; a failed
                // save is only logged and the local rating stays.
                dispatch(UserRatingStore.Msg.OnRatingSet(intent.score))
                scope.launch {
                    withContext(DispatcherIo(dispatcherIo)) { mgwContentRepository.setUserRating(getState().gid, intent.score) }
                }
            }
            is UserRatingStore.Intent.HandleFocusChanged -> {
                // A tooltip is scheduled only once a non-empty gid is known.
                if (intent.isFocused && getState().gid.isNotEmpty()) {
                    tooltipJob = scope.launch {
                        // For example, holding focus 3000 ms with the popup closed shows the
                        // tooltip, while losing focus after 1000 ms cancels it first.
                        delay(3000)
                        if (!getState().popupVisible) {
                            dispatch(UserRatingStore.Msg.OnTooltipChange(true))
                        }
                    }
                } else {
                    tooltipJob?.cancel()
                    tooltipJob = null
                    dispatch(UserRatingStore.Msg.OnTooltipChange(false))
                }

            }
            is UserRatingStore.Intent.HandleStopTooltip -> {
                tooltipJob?.cancel()
                tooltipJob = null
                dispatch(UserRatingStore.Msg.OnTooltipChange(false))
            }
            is UserRatingStore.Intent.HandleStopTooltipWithoutAction -> {
                // Hiding happens only while the popup is visible; otherwise no message is sent.
                if (!getState().popupVisible) return

                dispatch(UserRatingStore.Msg.OnPopupHidden)
            }
        }
    }
}
