package ru.telvolin.feature_smart_player_impl.feature.timeline.store

import ru.drateza.drateza_player.model.AdGroup

internal sealed interface TimelineMsg {
    data class OnSeekStateChanged(val seekState: SeekState) : TimelineMsg
    data class ShowUpdatedAdGroups(val adGroups: List<AdGroup>) : TimelineMsg
}

/** The timeline's state after [msg]; progress comes from the player, seeks from the keys. */
internal fun TimelineState.reduce(msg: TimelineMsg): TimelineState = when (msg) {
    is TimelineMsg.OnSeekStateChanged -> copy(seekState = msg.seekState)
    is TimelineMsg.ShowUpdatedAdGroups -> copy(adGroups = msg.adGroups)
    is TimelineCommand.SaveCurrentProgress -> copy(
        progressState = PlayerProgressState(
            currentPositionMs = msg.position,
            bufferedPositionMs = msg.bufferedPosition,
            totalDurationMs = msg.duration,
        )
    )
}
