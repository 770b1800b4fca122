package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.rx2.await
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class TvOttPlayerView {
    suspend fun changeState(
        newChannel: ChannelForUi?,
        newProgram: PlaybillDetailsForUI?,
        newType: TvPlayerState.PlaybackType
    ) {
        // The outgoing state is copied into lastState before currentState is overwritten.
        // Reversing the order would make lastState equal the new state.
        lastState.channel = currentState.channel
        lastState.program = currentState.program
        lastState.type = currentState.type
        // lastChannel only ever holds a non-null channel.
        if(lastChannel != currentState.channel && currentState.channel != null) {
            lastChannel = currentState.channel
        }
        var program = newProgram
        // A channel without a program gets its current program from the EPG. This suspends, and
        // gives null when the result list is empty.
        if (newChannel != null && newProgram == null) {
            program = (epgFacade as PlatformEpgFacade).getChannelsWithCurrentPrograms(listOf(newChannel)).await().firstOrNull()?.playbill
        }

        // currentState changes only after the lookup finishes, so the new channel is never paired
        // with the old program.
        currentState.channel = newChannel
        currentState.program = program
        currentState.type = newType
    }

    class BypassError : Throwable()
    class NeedInternetCheckError: Throwable()
}
