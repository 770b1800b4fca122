/*
 * Returns the channel list, preferring channels already stored locally and falling back to a
 * network load. It runs on the IO dispatcher and pushes the stored composite channels to TIF on
 * every call. It then checks whether the cache is usable, meaning the list is non-empty and was
 * fetched for the current area code. If so, the cached composites are split into physical
 * channels, written back together with their number-to-id map, and wrapped as a success. Otherwise
 * the network use case supplies the result.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import kotlinx.coroutines.withContext
import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromNetworkUseCase
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.ChannelMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toMgwChannelModel
import timber.log.Timber

class GetAllChannelInfoFromDbUseCaseImpl(
    private val channelRepo: HuaweiChannelRepo,
    private val localStorage: HuaweiLocalStorage,
    private var profilesRepo: HuaweiProfilesRepo,
    private val getAllChannelInfoFromNetworkUseCase: GetAllChannelInfoFromNetworkUseCase,
    private val dispatcherIo: DispatcherIo,
    private val saveIptvChannelsToTifUseCase: SaveIptvChannelsToTifUseCase,
) : NoArgBaseCoroutineUseCase<ChannelFilterResult>(), GetAllChannelInfoFromDbUseCase {
    override suspend fun run(): ChannelFilterResult = withContext(dispatcherIo) {
        Timber.i("execute:")
        val channels = channelRepo.getCompositeChannels()
        // This runs before the branch, so TIF receives the stored composites even when the list is
        // empty or stale and the network path follows.
        saveIptvChannelsToTifUseCase(channels.map { it.toMgwChannelModel() })
        when {
            // если список каналов не пуст и areaCode не изменился:
            // 1) разбиваем композитные каналы на физические
            // 2) отдаем УСПЕХ
            channels.isNotEmpty() && localStorage.getAreaCode() == localStorage.getChannelsAreaCode() -> {
                // One composite can yield several physical entries, so the lists are flattened.
                // For example, composites splitting into two and one entries give three channels.
                val splitChannels = channels.map { compositeChannel ->
                    ChannelMapper.splitByPhysicalChannel(compositeChannel)
                }.flatten()
                channelRepo.updateChannels(splitChannels)
                channelRepo.saveChannelsNoToIdsMap(splitChannels)
                Timber.i("execute: splitChannels = $splitChannels")
                val mgwChannels = splitChannels.map { it.toMgwChannelModel() }
                // ChannelFactory.create may return null, and such channels are dropped rather than
                // failing the result.
                ChannelFilterResult.Success(mgwChannels.mapNotNull(ChannelFactory::create))
            }
            else -> {
                // The area code is read before the network load, so the value saved afterwards is
                // the one in effect when loading began. For example, if both stored codes are A
                // and channels exist, the cache path is taken. After the area code changes to B,
                // the network path runs, and for a logged-in user the channels area code becomes
                // B, so the next call uses the cache again.
                val areaCode = localStorage.getAreaCode()
                val result = getAllChannelInfoFromNetworkUseCase.run()
                // Guests never record the channels area code, so for them the cache branch is
                // taken only if the two stored codes already match.
                if (!profilesRepo.isGuest) { // залогиненный пользователь
                    // Saved only after the network load succeeds; a failed load throws before this.
                    localStorage.saveChannelsAreaCode(areaCode)
                }
                result
            }
        }
    }
}
