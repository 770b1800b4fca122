package ru.telvolin.music.sdk.factory

import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.sdk.media.control.SdkPlayerState

/**
 * The player's state as the SDK shows it: a prepared or buffered-while-paused track counts as
 * preparing or paused, a finished one as idle.
 */
class PlayerStateMapper : Mapper<Player.State, SdkPlayerState> {

    override fun apply(from: Player.State): SdkPlayerState = when (from) {
        Player.State.IDLE, Player.State.COMPLETED -> SdkPlayerState.IDLE
        Player.State.PREPARING, Player.State.PREPARED -> SdkPlayerState.PREPARING
        Player.State.PLAYING -> SdkPlayerState.PLAYING
        Player.State.READY, Player.State.PAUSED -> SdkPlayerState.PAUSED
    }
}
