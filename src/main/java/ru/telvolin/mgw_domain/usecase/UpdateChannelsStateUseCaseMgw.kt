/*
 * Refreshes channels from the network. The fetched list replaces the local store, is converted to
 * channels and saved to TIF through another use case, and is then returned as UI models. The local
 * store and TIF always get the full list, while the return value can be shorter.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.epg_domain.usecase.UpdateChannelsStateUseCase
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.telvolin.mgw_domain.repository.NetworkChannelsRepository
import ru.telvolin.mtstv.toChannel
import ru.elsavo.common_api.entity.channel.ChannelForUi

import timber.log.Timber

class UpdateChannelsStateUseCaseMgw(
    private val localChannelsRepository: LocalChannelsRepository,
    private val networkChannelsRepository: NetworkChannelsRepository,
    private val saveIptvChannelsToTifUseCase: SaveIptvChannelsToTifUseCase
) : UpdateChannelsStateUseCase() {
    override suspend fun run(param: Unit): List<ChannelForUi> {
        // An empty network list still clears the local store below and returns an empty list.
        val networkChannels = networkChannelsRepository.getAllChannels()
        Timber.i("networkChannels size = ${networkChannels.size}")
        // Replace the locally stored channels with the fresh network list
        localChannelsRepository.deleteAllChannels()
        localChannelsRepository.saveChannels(networkChannels)
        val channels = networkChannels.map { it.toChannel() }
        saveIptvChannelsToTifUseCase(channels)

        // mapNotNull drops every channel for which ChannelFactory.create returns null: for
        // example, 10 fetched with 2 rejected gives 8 returned, while all 10 are still stored and
        // sent to TIF.
        return channels.mapNotNull { ChannelFactory.create(it) }
    }
}
