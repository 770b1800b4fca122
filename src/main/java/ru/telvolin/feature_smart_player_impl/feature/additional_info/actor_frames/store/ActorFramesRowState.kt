/*
 * Lists which frames row is shown: none, actors, or actor vods.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

internal enum class ActorFramesRowState {
    NONE, ACTORS_ROW, ACTOR_VODS_ROW
}
