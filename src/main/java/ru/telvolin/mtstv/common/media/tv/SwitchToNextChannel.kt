package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.elsavo.common_api.entity.channel.ChannelForUi

import timber.log.Timber

/**
 * Переключает на следующий доступный канал того же типа (ТВ или радио)
 *
 * @param channelFrom если канал не будет передан, то текущий будет взят из [channelForFastSwitching]
 */
private suspend fun TvPlayerWithControlsView.switchToNextChannel(
    keyCode: Int,
    channelFrom: ChannelForUi?
) {
    // Nothing switches without a channel from the caller or for fast switching.
    val currentChannel = channelFrom ?: channelForFastSwitching() ?: return
    val facade = epgFacade as PlatformEpgFacade
    Timber.i("getNextChannel: currentChannel $currentChannel")
    val validChannels = facade.validChannels.filter { it.isRadio == currentChannel.isRadio }
    val allChannels = facade.allChannels.filter { it.isRadio == currentChannel.isRadio }
    // The index is -1 when the current channel is absent from the list, so the first valid channel
    // is picked. E.g. all [A,B,C,D], valid [A,C]: from B gives C, from C wraps to A.
    val currentIndex = allChannels.indexOfFirst { it.id == currentChannel.id }
    // Wraps around to the first available channel when there is none after the current one
    val nextChannel = allChannels.firstOrNull { allChannels.indexOf(it) > currentIndex && validChannels.contains(it) }
        ?: validChannels.firstOrNull()
    nextChannel?.let {
        withContext(Dispatchers.Main) {
            setDataForSwitchChannelAnalytics(keyCode, it)
            onContentSwitched(ChannelSwitcherActionState.Live(it))
        }
        fastSwitchChannel = it
    }
}
