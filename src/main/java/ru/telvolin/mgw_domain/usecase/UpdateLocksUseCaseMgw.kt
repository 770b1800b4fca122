/*
 * Fetches channel flags and writes the favorite, blocked and purchased flags of each channel to
 * local storage, the same three flags the favorites update writes.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_domain.usecase.UpdateLocksUseCase
import ru.telvolin.mgw_domain.repository.ChannelsFlagsRepository
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository

import timber.log.Timber

class UpdateLocksUseCaseMgw(
    val channelsFlagsRepository: ChannelsFlagsRepository,
    private val localChannelsRepository: LocalChannelsRepository
) : UpdateLocksUseCase() {

    override suspend fun run(params: Unit) {
        val lockVersions = channelsFlagsRepository.getChannelsFlags()
        Timber.i("channelVersions = $lockVersions")
        // Each channel gets its own update call, so a failure partway through leaves the earlier
        // channels already updated.
        lockVersions.channelsFlags.forEach {
            localChannelsRepository.updateChannelFlags(
                it.id, it.isFavorite, it.isBlocked, it.isPurchased
            )
        }
    }
}
