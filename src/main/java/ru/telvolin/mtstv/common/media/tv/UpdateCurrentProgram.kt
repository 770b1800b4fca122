/*
 * Fetches the current program for one channel and stores it in the player's state, switching to
 * the main thread before touching the player.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.elsavo.common_api.entity.channel.ChannelForUi

private suspend fun TvPlayerWithControlsView.updateCurrentProgram(
    currentChannel: ChannelForUi?,
    setPlayerState: (newState: TvPlayerState) -> Unit
) {
    val channelsForSearch = if (currentChannel != null) listOf(currentChannel) else emptyList()
    (epgFacade as PlatformEpgFacade).getChannelsWithCurrentPrograms(channelsForSearch)
        .await()
        .also { channels ->
            withContext(Dispatchers.Main) {
                // Only the first returned channel's playbill is used; an empty result sets program
                // to null.
                val newState = tvPlayer.getCurrentState().apply { program = channels.firstOrNull()?.playbill }
                setPlayerState(newState)
            }
        }
}
