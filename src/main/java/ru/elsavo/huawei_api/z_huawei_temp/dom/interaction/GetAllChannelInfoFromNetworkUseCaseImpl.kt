/*
 * Fetches static then dynamic channel data on the IO dispatcher, merges them, passes the merged
 * list to the TIF save use case and the channel repo, and returns it as domain channels; the steps
 * run strictly in sequence, so an exception from an earlier step skips all later ones.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import kotlinx.coroutines.withContext
import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromNetworkUseCase
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.ChannelMapper
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toMgwChannelModel
import timber.log.Timber

class GetAllChannelInfoFromNetworkUseCaseImpl(
    private val dispatcherIo: DispatcherIo,
    private val channelRepo: HuaweiChannelRepo,
    private val profilesRepo: HuaweiProfilesRepo,
    private val saveIptvChannelsToTifUseCase: SaveIptvChannelsToTifUseCase
) : NoArgBaseCoroutineUseCase<ChannelFilterResult>(), GetAllChannelInfoFromNetworkUseCase {

    override suspend fun run(): ChannelFilterResult {
        return withContext(dispatcherIo) {
            Timber.i("execute")
            val staticResponse = channelRepo.getChannelList()
            val dynamicResponse = channelRepo.getChannelDynamic()
            val composedChannels = ChannelMapper.composeChannels(staticResponse, dynamicResponse)
            saveIptvChannelsToTifUseCase(composedChannels.map { it.toMgwChannelModel() })
            channelRepo.updateChannels(composedChannels)
            channelRepo.clearMemCache()

            // Guest profiles skip both save calls below, though the repo update and cache clear
            // above still run for them.
            if (!profilesRepo.isGuest()) {
                channelRepo.saveComposedChannels(composedChannels)
                channelRepo.saveChannelsNoToIdsMap(composedChannels)
            }

            val domainChannels = composedChannels.map { it.toMgwChannelModel() }
            Timber.i("execute: domainChannels = ${domainChannels.size}")
            // mapNotNull drops channels for which ChannelFactory.create returns null, so the
            // result can be shorter than the logged size: 100 domain channels with 3 nulls log 100
            // but return 97.
            ChannelFilterResult.Success(domainChannels.mapNotNull(ChannelFactory::create))
        }
    }
}
