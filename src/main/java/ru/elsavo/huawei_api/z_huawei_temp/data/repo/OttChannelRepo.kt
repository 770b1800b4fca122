/*
 * Turns the platform's channel list into domain channels filtered by region for the current time
 * zone, offered both as a stream and as a one-shot suspend call. Each non-empty channel list is
 * converted to the Huawei model and passed, with the latest time zone, to the regionalization
 * mapper. The channels it keeps are converted back and rebuilt by the channel factory. The stream
 * emits again whenever either the channel list or the time zone changes, and the suspend call
 * takes its first value.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.awaitFirst
import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.epg_domain.model.mgw_channel.Channel
import ru.telvolin.epg_domain.repository.ChannelRepo
import ru.telvolin.epg_domain.repository.TimeZoneRepository
import ru.telvolin.epg_domain.usecase.GetPlatformChannelsChangedUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalChannelsResult
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toMgwChannelModel
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toHuaweiChannelModel

/**
 * Combines the platform channels with the current time zone and filters them by region.
 */
class OttChannelRepo(
    getPlatformChannelsChangedUseCase: GetPlatformChannelsChangedUseCase,
    timeZoneRepository: TimeZoneRepository,
    private val regionalizationCommonMapper: RegionalizationCommonMapper,
) : ChannelRepo {
    /**
     * Shared factory object; a channel it returns null for is left out of the result.
     */
    private val channelFactory = ChannelFactory

    /**
     * combineLatest emits nothing until both sources have produced a value. Because empty lists
     * are filtered out, no result is ever computed from an empty channel list. After that, every
     * new channel list or time zone re-runs the regionalization with the other source's latest
     * value.
     */
    override val channelsChangedResultObservable: Observable<ChannelFilterResult> = Observable.combineLatest(
        getPlatformChannelsChangedUseCase()
            .filter { channels -> channels.isNotEmpty() },
        timeZoneRepository.observable,
        BiFunction { channels: List<Channel>, timeZone: String ->
            val channelsWithRegionalization = regionalizationCommonMapper.filterRegionalChannels(channels.map { it.toHuaweiChannelModel() }, timeZone)
            // Maps a regionalized channel back to the domain model before the factory builds it.
            val transform = { huaweiChannel: ChannelComposed -> channelFactory.create(huaweiChannel.toMgwChannelModel()) }

            // channels the factory can't build are dropped, the kind of result is kept
            when (channelsWithRegionalization) {
                is RegionalChannelsResult.Success ->
                    ChannelFilterResult.Success(channelsWithRegionalization.filteredChannels.mapNotNull(transform))
                is RegionalChannelsResult.TimezoneIncorrect ->
                    ChannelFilterResult.TimezoneIncorrectError(channelsWithRegionalization.filteredChannels.mapNotNull(transform))
            }
        },
    )

    /**
     * Subscribes to the combined stream and returns its first result. It suspends until a
     * non-empty channel list and a time zone have both arrived.
     */
    override suspend fun getChannelChangedResult(): ChannelFilterResult = channelsChangedResultObservable.awaitFirst()

    override fun getChannelByPlatformId(platformId: String): ChannelForUi? = null
}
