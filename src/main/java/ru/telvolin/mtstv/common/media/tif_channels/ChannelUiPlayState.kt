/*
 * Pairs a possibly absent channel with the mode it is being played in, with no behaviour of its
 * own.
 */
package ru.telvolin.mtstv.common.media.tif_channels

import ru.elsavo.common_api.entity.channel.ChannelForUi

class ChannelUiPlayState {
    data class CurrentPlaying(
        val channel: ChannelForUi?,
        val state: State
    )

    enum class State {
        LIVE,
        CATCHUP,
        TIME_SHIFT,
        FUTURE,
        RADIO
    }
}
