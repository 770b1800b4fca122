package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.elsavo.common_api.entity.channel.ChannelForUi

import timber.log.Timber

/**
 * Переключает на предыдущий доступный канал того же типа (ТВ или радио)
 *
 * @param channelFrom если канал не будет передан, то текущий будет взят из [channelForFastSwitching]
 */
private suspend fun TvPlayerWithControlsView.switchToPreviousChannel(
    keyCode: Int,
    channelFrom: ChannelForUi?
) {
    // Returns without switching when neither the caller nor fast switching supplies a channel.
    val currentChannel = channelFrom ?: channelForFastSwitching() ?: return

    val facade = epgFacade as PlatformEpgFacade
    Timber.i("getPreviousChannel: currentChannel $currentChannel")
    val validChannels = facade.validChannels.filter { it.isRadio == currentChannel.isRadio }
    val allChannels = facade.allChannels.filter { it.isRadio == currentChannel.isRadio }
    // With -1 for an absent channel no index is lower, so the last valid channel is picked. E.g.
    // all [A,B,C,D], valid [A,C]: from D gives C, from A wraps to C.
    val currentIndex = allChannels.indexOfFirst { it.id == currentChannel.id }

    // Wraps around to the last available channel when there is none before the current one
    val previousChannel = allChannels.lastOrNull { allChannels.indexOf(it) < currentIndex && validChannels.contains(it) }
        ?: validChannels.lastOrNull()

    previousChannel?.let {
        withContext(Dispatchers.Main) {
            setDataForSwitchChannelAnalytics(keyCode, it)
            onContentSwitched(ChannelSwitcherActionState.Live(it))
        }
        fastSwitchChannel = it
    }
}
