/*
 * Applies ActorFramesStore messages to its state by copying it. Each message replaces only the
 * fields it names and leaves the rest as they were.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import com.arkivanov.mvikotlin.core.store.Reducer

internal class ActorFramesReducer : Reducer<ActorFramesStore.State, ActorFramesStore.Msg> {

    /**
     * InitFramesRow with an empty list leaves framesVisibility false, so nothing is drawn or
     * selectable.
     */
    override fun ActorFramesStore.State.reduce(msg: ActorFramesStore.Msg): ActorFramesStore.State =
        when (msg) {
            is ActorFramesStore.Msg.Initialize -> copy(vodExternalId = msg.vodExternalId)
            // the first actor is selected when the row opens
            is ActorFramesStore.Msg.InitFramesRow -> copy(
                framesStateful = msg.framesStateful.mapIndexed { index, frame -> frame.copy(isSelected = index == 0) },
                actorVodsStateful = emptyList(),
                rowState = ActorFramesRowState.NONE,
                exitButtonSelected = false,
                framesVisibility = msg.framesStateful.isNotEmpty(),
            )
            is ActorFramesStore.Msg.VodsRowEnabled -> copy(
                actorVodsStateful = msg.vodStatefulList,
                rowState = ActorFramesRowState.ACTOR_VODS_ROW,
                exitButtonSelected = false,
            )
            is ActorFramesStore.Msg.UpdateActorFrames -> copy(framesStateful = msg.framesStateful)
            is ActorFramesStore.Msg.UpdateActorVods -> copy(actorVodsStateful = msg.vodList)
            is ActorFramesStore.Msg.UpdateExitButtonSelection -> copy(exitButtonSelected = msg.isSelected)
            // Unlike RowsHiddenAfterVods, this keeps actorVodsStateful and both the frames and
            // their visibility.
            ActorFramesStore.Msg.RowsHidden -> copy(
                rowState = ActorFramesRowState.NONE,
                exitButtonSelected = false,
            )
            // The frames list is left as it was, so the actor selected before the vods row opened
            // is still selected.
            ActorFramesStore.Msg.RowsHiddenAfterVods -> copy(
                actorVodsStateful = emptyList(),
                rowState = ActorFramesRowState.ACTORS_ROW,
                exitButtonSelected = false,
            )
            // Everything except vodExternalId is reset, so the next InitFramesRow starts from
            // clean lists.
            ActorFramesStore.Msg.RowsHiddenOnClear -> copy(
                framesStateful = emptyList(),
                actorVodsStateful = emptyList(),
                rowState = ActorFramesRowState.NONE,
                exitButtonSelected = false,
                framesVisibility = false,
            )
            // Only the frames are hidden; the lists and rowState stay, so RowsHiddenOnRowExit can
            // show them again.
            ActorFramesStore.Msg.RowsHiddenOnRowEnter,
            ActorFramesStore.Msg.FramesHidden -> copy(framesVisibility = false)
            // The frames show again only if some are still kept. For example, after
            // RowsHiddenOnClear the list is empty, so framesVisibility stays false.
            ActorFramesStore.Msg.RowsHiddenOnRowExit -> copy(framesVisibility = framesStateful.isNotEmpty())
        }
}
