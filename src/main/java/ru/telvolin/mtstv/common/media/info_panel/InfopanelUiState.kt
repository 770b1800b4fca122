/*
 * Holds the text and progress values shown for a channel's current programme. Only playbackState
 * and playbillId are var, so only they can be changed on an existing instance.
 */
package ru.telvolin.mtstv.common.media.info_panel

import ru.telvolin.mtstv.common.media.tif_channels.ChannelUiPlayState

data class InfopanelUiState(
    val programTitle: String,
    val timeTitle: String,
    val playbackTitle: String,
    var playbackState: ChannelUiPlayState.State,
    val programProgress: Int,
    val currentPosition: Int,
    val startTimeText: String,
    val endTimeText: String,
    val channelId: String,
    var playbillId: String? = null
)
