/*
 * Builds one ActorFramesViewState per actor-frames store state and emits it downstream. The row
 * state decides which fields are filled. With no row open, only the frames are filled. In the
 * actors row, the frames and an actor list share their selection. In the actor-vods row, only the
 * vods data and the exit button are set.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.ActorFramesStateToViewStateMapper
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesRowState
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorForUi
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFrameForUi
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFramesViewState

internal class ActorFramesViewStateFlowCollector(
    private val downstream: FlowCollector<ActorFramesViewState>,
    private val mapper: ActorFramesStateToViewStateMapper
) : FlowCollector<ActorFramesStore.State> {

    override suspend fun emit(value: ActorFramesStore.State) {
        // The when is used as an expression with no else, so each row state needs its own branch
        // here.
        val viewState = when (value.rowState) {
            // With no row open, frames are never shown as selected, and frames are selectable
            // exactly when they are visible.
            ActorFramesRowState.NONE -> {
                ActorFramesViewState(
                    framesUiModels = value.framesStateful.map { frameStateful ->
                        ActorFrameForUi(
                            screenCoordinatesMultipliers = frameStateful.frame.coordinatesMultipliers,
                            isSelected = false
                        )
                    },
                    isFramesVisible = value.framesVisibility,
                    isFramesSelectable = value.framesVisibility
                )
            }

            // Selection is hidden while the exit button is selected. For example, a selected frame
            // with exitButtonSelected true is shown unselected, both as a frame and as an actor.
            ActorFramesRowState.ACTORS_ROW -> {
                // Frames and actors are mapped from the same list in the same order, so the n-th
                // frame and the n-th actor describe one entry. isFramesSelectable is not passed in
                // this branch.
                ActorFramesViewState(
                    framesUiModels = value.framesStateful.map { frameStateful ->
                        ActorFrameForUi(
                            screenCoordinatesMultipliers = frameStateful.frame.coordinatesMultipliers,
                            isSelected = !value.exitButtonSelected && frameStateful.isSelected
                        )
                    },
                    isFramesVisible = value.framesVisibility,
                    actorsUiModels = value.framesStateful.map { frameStateful ->
                        ActorForUi(
                            id = frameStateful.frame.actor.id.toString(),
                            gid = frameStateful.frame.actor.gid,
                            name = frameStateful.frame.actor.name,
                            imageUrl = frameStateful.frame.actor.imageUrl,
                            isSelected = !value.exitButtonSelected && frameStateful.isSelected
                        )
                    },
                    isApplicationExitButtonSelected = value.exitButtonSelected
                )
            }

            // In the vods row, frames and actors are not passed, and the exit button is always
            // made visible.
            ActorFramesRowState.ACTOR_VODS_ROW -> {
                ActorFramesViewState(
                    actorVodsData = value.actorVodsStateful,
                    isApplicationExitButtonVisible = true,
                    isApplicationExitButtonSelected = value.exitButtonSelected
                )
            }
        }

        // Exactly one view state is emitted for each incoming store state.
        downstream.emit(viewState)
    }
}
