/*
 * Refreshes channels from the network inside withContext on DispatcherIo built from the injected
 * dispatcher: it fetches all channels, replaces the local store with them, converts them to
 * channel models, passes those to the TIF saving use case, and returns a success result holding
 * the models ChannelFactory can create.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_domain.ChannelFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromNetworkUseCase
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.telvolin.mgw_domain.repository.NetworkChannelsRepository
import ru.telvolin.mtstv.toChannel
import ru.elsavo.common_api.DispatcherIo

import timber.log.Timber

class GetAllChannelInfoFromNetworkUseCaseMgw(
    private val dispatcherIo: CoroutineDispatcher,
    private val localChannelsRepository: LocalChannelsRepository,
    private val networkChannelsRepository: NetworkChannelsRepository,
    private val iptvChannelsToTifUseCase: SaveIptvChannelsToTifUseCase
) : GetAllChannelInfoFromNetworkUseCase {

    override suspend fun run(): ChannelFilterResult = withContext(DispatcherIo(dispatcherIo)) {
        val channels = networkChannelsRepository.getAllChannels()
        Timber.i("channels size = ${channels.size}")
        // Replace the locally stored channels with the fresh network list
        localChannelsRepository.deleteAllChannels()
        // Deleting first means the store afterwards holds only this fetch, and an empty network
        // list leaves it empty.
        localChannelsRepository.saveChannels(channels)
        val list = channels.map { it.toChannel() }
        iptvChannelsToTifUseCase(list)
        // mapNotNull drops each channel for which ChannelFactory.create returns null, so the
        // result may hold fewer channels than were saved to TIF.
        ChannelFilterResult.Success(list.mapNotNull(ChannelFactory::create))
    }
}
