/*
 * Returns every channel as a ChannelFilterResult and prefers the local store over the network. It
 * reads the stored channels first. When none are stored, it fetches the full list from the network
 * and saves it locally. In both cases the records are converted with toChannel and passed to the
 * save-to-TIF use case. They are then mapped through ChannelFactory.create, which drops any entry
 * it returns null for.
 */
package ru.telvolin.mgw_domain.usecase

import kotlinx.coroutines.withContext

import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.telvolin.mgw_domain.repository.NetworkChannelsRepository
import ru.telvolin.mtstv.toChannel
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase

import timber.log.Timber

class GetAllChannelInfoFromDbUseCaseMgw(
    private val localChannelsRepository: LocalChannelsRepository,
    private val networkChannelsRepository: NetworkChannelsRepository,
    private val saveIptvChannelsToTifUseCase: SaveIptvChannelsToTifUseCase,
    private val dispatcherIo: DispatcherIo
) : NoArgBaseCoroutineUseCase<ChannelFilterResult>(), GetAllChannelInfoFromDbUseCase {
    /**
     * withContext runs all repository and use-case calls on dispatcherIo and returns the value of
     * the block.
     */
    override suspend fun run() = withContext(dispatcherIo) {
        val localChannels = localChannelsRepository.getChannels()
        Timber.i("local channels size = ${localChannels.size}")

        // Nothing cached locally: load from the network and cache the result
        if (localChannels.isEmpty()) {
            val networkChannels = networkChannelsRepository.getAllChannels()
            Timber.i("network channels size ${networkChannels.size}")
            // After this save, the next run finds a non-empty store and skips the network. If the
            // network returns an empty list, the store stays empty, so the next run fetches again.
            localChannelsRepository.saveChannels(networkChannels)

            val channels = networkChannels.map { it.toChannel() }
            saveIptvChannelsToTifUseCase(channels)
            // Both branches return Success. Any failure reaches the caller only as a thrown
            // exception.
            return@withContext ChannelFilterResult.Success(channels.mapNotNull(ChannelFactory::create))
        } else {
            val channels = localChannels.map { it.toChannel() }
            saveIptvChannelsToTifUseCase(channels)
            return@withContext ChannelFilterResult.Success(channels.mapNotNull(ChannelFactory::create))
        }
    }
}
