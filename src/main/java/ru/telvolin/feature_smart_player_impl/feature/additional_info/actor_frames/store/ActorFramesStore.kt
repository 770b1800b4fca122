package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import ru.telvolin.mtstv.analytics.feature.player.ActorsRecognitionStatus
import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.CardAnalyticsConfig
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * Actor recognition on pause: the frames of the actors in the paused picture, the actors row and
 * the row of the selected actor's other titles.
 */
internal interface ActorFramesStore :
    Store<ActorFramesStore.Intent, ActorFramesStore.State, ActorFramesStore.Label> {

    sealed interface Intent {

        sealed interface CommonIntent : Intent {
            /** The player paused at [currentPositionMs]: look the frames up. */
            data class CheckActorFrames(val currentPositionMs: Long) : CommonIntent
            data object ClearActorFrames : CommonIntent
            data object ClearActorFramesFromPlayer : CommonIntent
            data object ClearActorFramesOnEnter : CommonIntent
            data object ClearActorFramesOnRollback : CommonIntent
            data object ClearActorFramesOnRowEnter : CommonIntent
            data object ClearActorFramesOnRowExit : CommonIntent
            /** The player controls are shown: the frames hide but are kept. */
            data object HideActorFrames : CommonIntent
            data object OnViewResumed : CommonIntent
            data object OnViewPaused : CommonIntent
        }

        sealed interface FocusIntent : Intent {
            data object FocusUp : FocusIntent
            data object FocusDown : FocusIntent
            data object FocusLeft : FocusIntent
            data object FocusRight : FocusIntent
        }
    }

    /**
     * [framesVisibility] says whether the frames are drawn over the paused picture; [rowState]
     * which row has the focus.
     */
    data class State(
        val vodExternalId: String? = null,
        val framesStateful: List<ActorFrameStateful> = emptyList(),
        val actorVodsStateful: List<VodStateful> = emptyList(),
        val rowState: ActorFramesRowState = ActorFramesRowState.NONE,
        val exitButtonSelected: Boolean = false,
        val framesVisibility: Boolean = false,
    )

    sealed interface Action {
        data class Initialize(val vodExternalId: String?) : Action
    }

    sealed interface Msg {
        data class Initialize(val vodExternalId: String) : Msg
        data class InitFramesRow(val framesStateful: List<ActorFrameStateful>) : Msg
        data class VodsRowEnabled(val vodStatefulList: List<VodStateful>) : Msg
        data class UpdateActorFrames(val framesStateful: List<ActorFrameStateful>) : Msg
        data class UpdateActorVods(val vodList: List<VodStateful>) : Msg
        data class UpdateExitButtonSelection(val isSelected: Boolean) : Msg
        /** Focus went back from the actors row to the player; the frames stay drawn. */
        data object RowsHidden : Msg
        /** The vods row closed (or focus came from the player): the actors row has the focus. */
        data object RowsHiddenAfterVods : Msg
        /** Frames and rows are dropped. */
        data object RowsHiddenOnClear : Msg
        data object RowsHiddenOnRowEnter : Msg
        data object RowsHiddenOnRowExit : Msg
        data object FramesHidden : Msg
    }

    sealed interface Label {
        data class OnActorsRecognition(val responseTime: Long, val status: ActorsRecognitionStatus) : Label
        data class CardClick(val config: CardAnalyticsConfig) : Label
        data class ContentButtonClick(
            val buttonId: String,
            val buttonName: String,
            val action: String,
            val config: CardAnalyticsConfig,
        ) : Label

        class ExitToNextContentDetails(val vodDetails: VodDetails) : Label
        data object FromPlayerToActors : Label
        data object FromActorsToPlayer : Label
        data class FromActorsToVods(val actorName: String) : Label
        data object FromVodsToActors : Label
        data object ClearLoaders : Label
    }
}
