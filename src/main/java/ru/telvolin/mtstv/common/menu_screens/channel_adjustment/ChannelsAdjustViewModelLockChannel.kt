/*
 * Extension functions that lock or unlock a channel through epgFacade, and unlocking also sends
 * the parental PIN. On success they call the optional callback. On failure they post the error to
 * liveErrorNotifier.
 */
package ru.telvolin.mtstv.common.menu_screens.channel_adjustment

import ru.elsavo.common_api.entity.channel.ChannelForPlaying

suspend fun ChannelsAdjustViewModel.lockChannel(channelForPlaying: ChannelForPlaying, isBlocked: (() ->Unit)?) {
    epgFacade.lockChannel(channelForPlaying)
        .onSuccess {
            isBlocked?.invoke()
        }.onFailure {
            liveErrorNotifier.postValue(it)
        }
}
suspend fun ChannelsAdjustViewModel.unlockChannel(channel: ChannelForPlaying, parentPin:String, isBlocked: (() ->Unit)?) {
    epgFacade.unLockChannel(channel, parentPin)
        .onSuccess {
            isBlocked?.invoke()
        }
        .onFailure {
            liveErrorNotifier.postValue(it)
        }
}
