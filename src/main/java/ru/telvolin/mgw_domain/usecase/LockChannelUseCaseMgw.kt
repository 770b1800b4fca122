/*
 * Locks one channel: its id is sent in a lock request through the flags API, and then the locally
 * stored copy is marked as blocked.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_data.api.dto.LocksChannelRequest
import ru.telvolin.epg_data.api.dto.LocksItem
import ru.telvolin.epg_data.repository.channels.ChannelsFlagsRepositoryImpl
import ru.telvolin.epg_domain.usecase.LockChannelUseCase
import ru.telvolin.mgw_domain.repository.ChannelsFlagsRepository
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

import timber.log.Timber

class LockChannelUseCaseMgw(
    private val channelsFlagsRepository: ChannelsFlagsRepository,
    private val localChannelsRepository: LocalChannelsRepository
) : LockChannelUseCase() {
    override suspend fun run(param: ChannelForPlaying) {
        Timber.i("param = $param")
        val channelIds = listOf(param.id.toString())
        // The cast requires the injected repository to be ChannelsFlagsRepositoryImpl, whose
        // channelsFlagApi is called directly; any other implementation throws ClassCastException
        // here.
        val flagsRepository = channelsFlagsRepository as ChannelsFlagsRepositoryImpl
        val request = LocksChannelRequest(channelIds.map { LocksItem(it) })
        flagsRepository.channelsFlagApi.lockChannel(request)
        // Runs only after lockChannel returns without throwing, so a failed request leaves the
        // local flag as it was.
        localChannelsRepository.updateIsBlockedField(param.id.toString(), true)
    }
}
