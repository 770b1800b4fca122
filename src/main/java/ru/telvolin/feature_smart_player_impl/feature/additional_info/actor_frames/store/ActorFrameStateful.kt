package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import ru.telvolin.mtstv.huawei.api.domain.model.ActorFrame

/** One recognised actor of the paused picture and whether it has the focus. */
data class ActorFrameStateful(
    val frame: ActorFrame,
    val isSelected: Boolean = false,
)
