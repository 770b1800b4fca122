/*
 * Sends playback analytics for the actor frames shown on pause, without changing what the user
 * sees. Intents are handled in order. Each intent reads the current store state once, starts any
 * analytics sends on the IO dispatcher, and dispatches a message that the reducer turns into the
 * new state. Because of this, the next intent compares against the visibility and content info
 * stored by the previous one. When content info is missing, events fall back to empty strings and
 * the MOVIE content type.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.utils.VodAnalyticReportController
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.elsavo.common_api.DispatcherIo

/**
 * The pair is used as the button id (first) and the button name (second) in both button events.
 */
internal class ActorFramesMetricSenderExecutor(
    private val dispatcherIo: DispatcherIo,
    private val vodAnalyticReportController: VodAnalyticReportController,
    private val actorOnPauseIdNamePaid: Pair<String, String>
) : CoroutineExecutor<
        ActorFramesMetricSenderStore.Intent,
        Nothing,
        ActorFramesMetricSenderStore.State,
        ActorFramesMetricSenderStore.Msg,
        Nothing>() {

    override fun executeIntent(intent: ActorFramesMetricSenderStore.Intent) {
        val getState: () -> ActorFramesMetricSenderStore.State = ::state
        // The state is read once, before any dispatch, so the launched coroutine compares against
        // the state as it was before this intent.
        val state: ActorFramesMetricSenderStore.State = getState()
        when (intent) {
            is ActorFramesMetricSenderStore.Intent.OnActorStateChanged -> {
                val oldState = state.actorVisibilityState
                val newState = ActorVisibilityState(intent.isFrameVisible, intent.actorVods)
                // The sends run asynchronously, so they may finish after the dispatch below has
                // already replaced the state.
                scope.launch(dispatcherIo) {
                    val oldVodIds: List<String> = oldState.actorVods.map { it.vodData.id }
                    val newVodIds: List<String> = newState.actorVods.map { it.vodData.id }
                    val contentInfo = state.contentInfo
                    // The show event fires only when visibility goes from hidden to shown; hidden
                    // to hidden and shown to shown send nothing.
                    if (oldState.isFrameVisible.not() && newState.isFrameVisible) {
                        vodAnalyticReportController.sendButtonEvent(
                            "player_button_show",
                            actorOnPauseIdNamePaid.first,
                            actorOnPauseIdNamePaid.second,
                            contentInfo?.contentId.orEmpty(),
                            contentInfo?.contentGid.orEmpty(),
                            contentInfo?.contentName.orEmpty(),
                            contentInfo?.contentType ?: PlaybackContentType.MOVIE,
                            contentInfo?.contentProvider
                        )
                    }
                    // List equality depends on order, so ids [a, b] becoming [b, a] send an event,
                    // while an empty new list never does.
                    if (newVodIds.isNotEmpty() && oldVodIds != newVodIds) {
                        // Shelf name and id are taken only from the first vod in the new list.
                        val shelfMetaData = newState.actorVods.firstOrNull()?.vodData
                        vodAnalyticReportController.sendShelfShowEvent(
                            shelfName = shelfMetaData?.shelfName.orEmpty(),
                            shelfId = shelfMetaData?.shelfId.orEmpty(),
                            contentId = contentInfo?.contentId.orEmpty(),
                            contentGid = contentInfo?.contentGid.orEmpty(),
                            contentName = contentInfo?.contentName.orEmpty(),
                            contentType = contentInfo?.contentType ?: PlaybackContentType.MOVIE
                        )
                    }
                }
                // The new state is stored even when no event was sent, so the next comparison uses
                // these values.
                dispatch(ActorFramesMetricSenderStore.Msg.OnActorVisibilityStateChanged(newState))
            }
            is ActorFramesMetricSenderStore.Intent.OnCurrentContentInfoChanged -> {
                // Only the content info is updated here, and no event is sent.
                dispatch(ActorFramesMetricSenderStore.Msg.ContentInfoChanged(intent.contentInfo))
            }
            ActorFramesMetricSenderStore.Intent.OnActorOnPauseClick -> {
                // The content info is captured before launching, so the click is reported against
                // the content shown at the moment of the click.
                val contentInfo = state.contentInfo
                scope.launch(dispatcherIo) {
                    vodAnalyticReportController.sendButtonEvent(
                        "player_button_click",
                        actorOnPauseIdNamePaid.first,
                        actorOnPauseIdNamePaid.second,
                        contentInfo?.contentId.orEmpty(),
                        contentInfo?.contentGid.orEmpty(),
                        contentInfo?.contentName.orEmpty(),
                        contentInfo?.contentType ?: PlaybackContentType.MOVIE,
                        contentInfo?.contentProvider
                    )
                }
            }
        }
    }
}
