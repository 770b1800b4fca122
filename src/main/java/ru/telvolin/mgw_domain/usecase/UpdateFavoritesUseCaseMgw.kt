/*
 * Fetches channel flags from the flags repository and copies each channel's favorite, blocked and
 * purchased flags into local channel storage.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_domain.usecase.UpdateFavoritesUseCase
import ru.telvolin.mgw_domain.repository.ChannelsFlagsRepository
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository

import timber.log.Timber

class UpdateFavoritesUseCaseMgw(
    val channelsFlagsRepository: ChannelsFlagsRepository,
    private val localChannelsRepository: LocalChannelsRepository
) : UpdateFavoritesUseCase() {

    override suspend fun run() {
        val channelVersions = channelsFlagsRepository.getChannelsFlags()
        Timber.i("channelVersions = $channelVersions")
        // One update runs per channel, so an empty flag list changes nothing, and a failing update
        // stops the loop with earlier channels already written.
        channelVersions.channelsFlags.forEach {
            localChannelsRepository.updateChannelFlags(
                it.id, it.isFavorite, it.isBlocked, it.isPurchased
            )
        }
    }
}
