/*
 * Resolves the current program for each channel, reading the program cache first and going to the
 * network only when every cached entry is empty. In that case it stores the network programs in
 * the cache, waits for the next cache change notification, then reads the cache again. Each result
 * pairs a channel's platformId with its playbill.
 */
package ru.telvolin.mgw_domain.usecase

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.reactive.asFlow
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetCurrentProgramsForChannelUseCase
import ru.telvolin.mgw_domain.repository.NetworkProgramsRepository
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.mtstv.toPlaybillModel
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

class GetCurrentProgramsForChannelUseCaseMgw(
    private val localProgramsRepository: ProgramsCacheRepository,
    private val networkProgramsRepository: NetworkProgramsRepository,
    private val stringProvider: StringProvider
) : GetCurrentProgramsForChannelUseCase() {

    /**
     * Produces one pair per input channel, in the same order; a channel with no cached current
     * program gets an empty playbill, so the list size always matches channels.
     */
    private suspend fun getCurrentProgramsFromCache(channels: List<ChannelForUi>): List<Pair<String, PlaybillDetailsForUI>> {
        return channels.map { channel ->
            val currentPlaybill = localProgramsRepository.getCurrentProgramForChannel(channel.platformId)
            val playbill = if (currentPlaybill != null) {
                channel.platformId to currentPlaybill
            } else {
                channel.platformId to PlaybillDetailsForUI.createEmpty()
            }
            playbill
        }
    }

    override suspend fun run(channels: List<ChannelForUi>): List<Pair<String, PlaybillDetailsForUI>> {
        val programsFromCache: List<Pair<String, PlaybillDetailsForUI>> = getCurrentProgramsFromCache(channels)
        Timber.tag(this::class.java.simpleName).i("programsSize = ${programsFromCache.size}")
        val timeStamp = System.currentTimeMillis()
        // A single non-empty cached playbill is enough to skip the network; with three channels
        // and one cached program, that program plus two empty placeholders are returned.
        if (programsFromCache.any { !it.second.isEmpty() }) {
            return programsFromCache
        } else {
            val channelIds = channels.map { it.platformId }
            val currentProgramsFromNetwork = networkProgramsRepository
                .getProgramsByRange(20, timeStamp, 20, 20, channelIds)
                .map { it.programs }
                .flatten()
            // Programs from every returned range are flattened and converted before storing, so
            // the reread below sees them only through the cache.
            localProgramsRepository.addPlaybills(currentProgramsFromNetwork.map { it.toPlaybillModel(stringProvider::getString) })
            // Wait for the next cache update, then read the fresh programs from the cache
            return localProgramsRepository.cacheChanged.take(1).singleOrError().toFlowable().asFlow()
                .map {
                    // Reusing the cache path means channels still lacking a program again get
                    // empty placeholders.
                    getCurrentProgramsFromCache(channels)
                }.single() ?: emptyList()
        }
    }
}
