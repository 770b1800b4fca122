/*
 * Refreshes channel data and then the EPG and related caches in a fixed order on the IO
 * dispatcher, returning the resulting playbill versions. The channel list comes from the network
 * when the channel filter changed, and from the local database otherwise. Locks and favorites are
 * refreshed only when their flags are set. After the expired EPG cache update, the playbill
 * versions read from the repository are used to validate the programs cache, and then the
 * main-page cache use case runs. An exception in any step ends the sequence and is returned as a
 * failed Result rather than thrown.
 */
package ru.telvolin.epg_domain.usecase.implementation

import kotlinx.coroutines.withContext

import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.repository.PlayBillVersionsRepository
import ru.telvolin.epg_domain.usecase.ClearMainPageCacheUseCase
import ru.telvolin.epg_domain.usecase.EpgCacheUpdateExpiredUseCase
import ru.telvolin.epg_domain.usecase.EpgCacheUpdateParam
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromNetworkUseCase
import ru.telvolin.epg_domain.usecase.SaveChannelsAreaCodeUseCase
import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgParam
import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgUseCase
import ru.telvolin.epg_domain.usecase.UpdateFavoritesUseCase
import ru.telvolin.epg_domain.usecase.UpdateLocksUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.CoroutineUseCase
import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions

import timber.log.Timber

internal class UpdateChannelsAndEpgUseCaseImpl(
    private val dispatcherIo: DispatcherIo,
    private val updateLocksUseCase: UpdateLocksUseCase,
    private val getAllChannelInfoFromNetworkUseCase: GetAllChannelInfoFromNetworkUseCase,
    private val playBillVersionsRepository: PlayBillVersionsRepository,
    private val programsCache: ProgramsCacheRepository,
    private val epgCacheUpdateExpiredUseCase: EpgCacheUpdateExpiredUseCase,
    private val getAllChannelInfoFromDbUseCase: GetAllChannelInfoFromDbUseCase,
    private val saveChannelsAreaCodeUseCase: SaveChannelsAreaCodeUseCase,
    private val updateFavoritesUseCase: UpdateFavoritesUseCase,
    private val updateVodCacheUseCase: ClearMainPageCacheUseCase
) : UpdateChannelsAndEpgUseCase, CoroutineUseCase {

    override suspend fun run(param: UpdateChannelsAndEpgParam): Result<ChannelPlaybillVersions?> {
        return withContext(dispatcherIo) {
            runCatching {
                Timber.i("invoke: updateInfo = ${param.updateInfo}")
                // The area code is saved only on the network path, after the network fetch has
                // finished.
                if (param.updateInfo.isChannelFilterChanged) {
                    getAllChannelInfoFromNetworkUseCase.run()
                    saveChannelsAreaCodeUseCase.run(
                        param.updateInfo.areaCode
                    )
                } else {
                    getAllChannelInfoFromDbUseCase.run()
                }
                if (param.updateInfo.isLockChanged) {
                    updateLocksUseCase(Unit)
                }

                if (param.updateInfo.isFavoriteChanged) {
                    updateFavoritesUseCase(Unit)
                }

                // This runs only after the channel, lock and favorite steps, passing isForced
                // together with a value of 60_000 ms.
                epgCacheUpdateExpiredUseCase.run(
                    EpgCacheUpdateParam(
                        param.isForced,
                        EPG_CACHE_UPDATE_MILLIS,
                    )
                )
                // The versions are read only after the EPG update has completed, and this one
                // object is both validated against the programs cache and returned.
                val channelPlaybillVersions = playBillVersionsRepository.getPlaybillVersions().let {
                    ChannelPlaybillVersions(it)
                }

                Timber.i("invoke: channelPlaybillVersions = $channelPlaybillVersions")

                programsCache.validateCache(channelPlaybillVersions)

                // This step runs last, so if it throws, the whole result becomes a failure even
                // though the versions were already computed.
                updateVodCacheUseCase.run()

                return@runCatching channelPlaybillVersions
            }
        }
    }

    companion object {
        /**
         * 60_000 ms is one minute.
         */
        private const val EPG_CACHE_UPDATE_MILLIS = 60_000L
    }
}
