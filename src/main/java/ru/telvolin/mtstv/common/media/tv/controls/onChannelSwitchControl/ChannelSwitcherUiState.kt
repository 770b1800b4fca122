package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import ru.telvolin.mtstv.common.media.tv.TvPlayerState.PlaybackType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

sealed class ChannelSwitcherUiState {
    /**
     * Bookmark is optional here and defaults to null.
     */
    data class SimpleTvControls(
        val type: PlaybackType,
        val channel: ChannelForUi,
        val program: PlaybillDetailsForUI?,
        val bookmark: ProgramBookmark? = null
    ) : ChannelSwitcherUiState()
    /**
     * Same fields as SimpleTvControls, but a non-null bookmark is required.
     */
    data class SimpleTvControlsWithBookmark(
        val type: PlaybackType,
        val channel: ChannelForUi,
        val program: PlaybillDetailsForUI?,
        val bookmark: ProgramBookmark
    ) : ChannelSwitcherUiState()

    /** A stub over the picture for [channel] (adult, blocked, not subscribed). */
    data class Stub(val channel: ChannelForUi) : ChannelSwitcherUiState()

    /** [channel] is blocked by the parental control. */
    data class ChannelBlocked(val channel: ChannelForUi?) : ChannelSwitcherUiState()

    /** The splash shown while the player switches to [actionState]; [program] is what plays then. */
    data class SplashScreen(
        val actionState: ChannelSwitcherActionState,
        val program: PlaybillDetailsForUI? = actionState.program,
    ) : ChannelSwitcherUiState()

    object Unknown : ChannelSwitcherUiState()
}
