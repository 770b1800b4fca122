package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view

/**
 * A frame drawn over the paused picture: [screenCoordinatesMultipliers] are left, top, right,
 * bottom as parts of the screen width and height.
 */
internal data class ActorFrameForUi(
    val screenCoordinatesMultipliers: List<Float>,
    val isSelected: Boolean,
)
