package ru.telvolin.epg_domain.usecase.implementation

import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.isCatchUpAvailable
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetEpgCountForChannelUseCase

/**
 * How many programmes the cache holds for each channel from now on; 0 tells the cache updater
 * that the channel's guide has to be loaded again.
 */
class GetEpgCountForChannelUseCaseImpl(
    private val programsCache: ProgramsCacheRepository,
) : GetEpgCountForChannelUseCase() {

    override suspend fun run(params: List<ChannelForUi>): List<Pair<ChannelForUi, Int>> {
        val now = System.currentTimeMillis()
        return params.map { channel ->
            channel to programsCache.getProgramsForChannel(channel.platformId, now, channel.isCatchUpAvailable)
                .count { it.endTime > now }
        }
    }
}
