/*
 * A message carrying the new selection flag of the exit button.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

internal data class UpdateExitButtonSelection(val isSelected: Boolean): ActorFramesStore.Msg
