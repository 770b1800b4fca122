package ru.telvolin.mtstv.common.media.tv.utils

import ru.elsavo.common_api.entity.channel.ChannelForUi

/**
 * Holds a pending player restart: the next live switch runs [pendingRestart] once (with the channel to play)
 * instead of switching inside the running player. [EMPTY] means nothing is pending.
 */
class PlayerRestartChecker {
    var pendingRestart: (ChannelForUi) -> Unit = EMPTY

    companion object {
        val EMPTY: (ChannelForUi) -> Unit = {}
    }
}
