/*
 * Unlocks one channel as the mirror of the lock use case: it sends an unlock request for the
 * channel wrapped in Param, then clears the local blocked flag.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_data.api.dto.LocksChannelRequest
import ru.telvolin.epg_data.api.dto.LocksItem
import ru.telvolin.epg_data.repository.channels.ChannelsFlagsRepositoryImpl
import ru.telvolin.epg_domain.usecase.UnlockChannelUseCase
import ru.telvolin.mgw_domain.repository.ChannelsFlagsRepository
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository

import timber.log.Timber

class UnlockChannelUseCaseMgw(
    private val channelsFlagsRepository: ChannelsFlagsRepository,
    private val localChannelsRepository: LocalChannelsRepository
) : UnlockChannelUseCase() {
    override suspend fun run(param: UnlockChannelUseCase.Param) {
        Timber.i("param = $param")
        val channelIds = listOf(param.channel.id.toString())
        // Like the lock case, this throws ClassCastException unless ChannelsFlagsRepositoryImpl is
        // injected.
        val flagsRepository = channelsFlagsRepository as ChannelsFlagsRepositoryImpl
        val request = LocksChannelRequest(channelIds.map { LocksItem(it) })
        flagsRepository.channelsFlagApi.unlockChannel(request)
        // Reached only if unlockChannel did not throw, so the local store changes only after the
        // remote call succeeds.
        localChannelsRepository.updateIsBlockedField(param.channel.id.toString(), false)
    }
}
