package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

/** What the metric store last saw: frames shown, and the actor's titles row. */
data class ActorVisibilityState(
    val isFrameVisible: Boolean = false,
    val actorVods: List<VodStateful> = emptyList(),
)
