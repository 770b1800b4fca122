/*
 * Everything ActorFramesView.render reads, flattened from the store state by the mapper; the
 * defaults describe no frames, empty rows and an unselected exit button.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view

import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.VodStateful

internal data class ActorFramesViewState(
    val framesUiModels: List<ActorFrameForUi> = emptyList(),
    val isFramesVisible: Boolean = false,
    val isFramesSelectable: Boolean = false,
    val actorsUiModels: List<ActorForUi> = emptyList(),
    val actorVodsData: List<VodStateful> = emptyList(),
    val isApplicationExitButtonVisible: Boolean = true,
    val isApplicationExitButtonSelected: Boolean = false,
)
