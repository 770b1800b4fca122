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
}
