/*
 * Holds what the TV player plays: channel, program, playback mode and the last error. All of them
 * are mutable.
 */
package ru.telvolin.mtstv.common.media.tv


import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

data class TvPlayerState(
    var channel: ChannelForUi? = null,
    var program: PlaybillDetailsForUI? = null,
    var type: PlaybackType = PlaybackType.LIVE,
    var error: Throwable? = null,
) {

    val actualProgram: PlaybillDetailsForUI?
        get() {
            // Catch-up plays a chosen past program. Live, timeshift and start-over use the
            // channel's current playbill entry. The result is null when there is no channel.
            val actualProgram = if (type == PlaybackType.CATCHUP) program else channel?.playbill
            Timber.tag("ads").d("getActualProgram: $actualProgram")
            return actualProgram
        }

    fun shortDescription(): String {
        val channelName = channel?.name
        val channelNumber = channel?.number
        val channelEpgId = channel?.epgId
        val channelLiveTvId = channel?.liveTvId()
        val programName = program?.name

        // trimMargin drops the blank last line and the indent before '|'. This gives a two-line
        // log string.
        return """State(Channel(name=$channelName, number=$channelNumber, epgId=$channelEpgId,
            | $channelLiveTvId), Program($programName), $type)
""".trimMargin()
    }

    enum class PlaybackType {
        LIVE, TIMESHIFT, CATCHUP, STARTOVER
    }
}
