/*
 * Maps actor-frames store state to one of two view-state shapes, chosen by rowState. In the actor
 * vods row it shows only the titles and the exit button. In any other row state it shows the
 * frames and, only in the actors row, an actor list built from the same framesStateful in the same
 * order. So the frame and the actor at one index are the same person. A single selection rule
 * serves both lists.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper

import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesRowState
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorForUi
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFrameForUi
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFramesViewState

/** Store state to what the actor-frames view shows (frames, actors row or the actor's titles). */
internal class ActorFramesStateToViewStateMapper : (ActorFramesStore.State) -> ActorFramesViewState {

    /**
     * A frame's isSelected is shown only in ACTORS_ROW. For example, after InitFramesRow the first
     * frame has isSelected true, but in NONE nothing is highlighted until focus reaches the actors
     * row.
     */
    override fun invoke(state: ActorFramesStore.State): ActorFramesViewState {
        // the exit button and a frame are never highlighted together
        val selectedActor = { isSelected: Boolean ->
            state.rowState == ActorFramesRowState.ACTORS_ROW && !state.exitButtonSelected && isSelected
        }
        return when (state.rowState) {
            ActorFramesRowState.ACTOR_VODS_ROW -> ActorFramesViewState(
                actorVodsData = state.actorVodsStateful,
                isApplicationExitButtonVisible = true,
                isApplicationExitButtonSelected = state.exitButtonSelected,
            )
            else -> ActorFramesViewState(
                framesUiModels = state.framesStateful.map {
                    // Frames carry only their coordinate multipliers and the highlight; actor
                    // details are left to the actors list.
                    ActorFrameForUi(it.frame.coordinatesMultipliers, selectedActor(it.isSelected))
                },
                isFramesVisible = state.framesVisibility,
                isFramesSelectable = state.rowState == ActorFramesRowState.NONE && state.framesVisibility,
                actorsUiModels = if (state.rowState == ActorFramesRowState.ACTORS_ROW) state.framesStateful.map {
                    // The numeric actor id is turned into a string; gid, name and imageUrl pass
                    // through unchanged.
                    ActorForUi(
                        id = it.frame.actor.id.toString(),
                        gid = it.frame.actor.gid,
                        name = it.frame.actor.name,
                        imageUrl = it.frame.actor.imageUrl,
                        isSelected = selectedActor(it.isSelected),
                    )
                } else emptyList(),
                isApplicationExitButtonSelected = state.exitButtonSelected,
            )
        }
    }
}
