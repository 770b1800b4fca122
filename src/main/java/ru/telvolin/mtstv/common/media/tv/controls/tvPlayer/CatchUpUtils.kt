package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.elsavo.common_api.entity.channel.ChannelForUi

/** What a channel's rights allow besides live playback. */
object CatchUpUtils {

    /** Past programs can be played from the archive. */
    fun isCatchUpAvailable(channel: ChannelForUi?): Boolean =
        channel?.ottData?.catchUpId?.isEnabled == true

    /** Live playback can be paused and rewound within the live window. */
    fun isTimeShiftAvailable(channel: ChannelForUi?): Boolean =
        channel?.ottData?.timeShiftId?.isEnabled == true
}
