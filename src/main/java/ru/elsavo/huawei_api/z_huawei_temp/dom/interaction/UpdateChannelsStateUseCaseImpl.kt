package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.ChannelMapper
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toMgwChannelModel
import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.epg_domain.usecase.UpdateChannelsStateUseCase
import timber.log.Timber

/**
 * Reloads the channel list from the platform (static and dynamic properties joined), replaces the
 * stored channels with it and hands it to the TV input framework.
 */
class UpdateChannelsStateUseCaseImpl(
    private val channelRepo: HuaweiChannelRepo,
    private val saveIptvChannelsToTifUseCase: SaveIptvChannelsToTifUseCase,
) : UpdateChannelsStateUseCase() {

    override suspend fun run(params: Unit): List<ChannelForUi> {
        // Both lists are fetched before anything is saved, so a failing request keeps the old
        // channels.
        val composed = ChannelMapper.composeChannels(channelRepo.getChannelList(), channelRepo.getChannelDynamic())
        Timber.i("platform channels size = ${composed.size}")
        channelRepo.saveComposedChannels(composed)
        channelRepo.updateChannels(composed)
        val channels = composed.map { it.toMgwChannelModel() }
        saveIptvChannelsToTifUseCase(channels)
        return channels.mapNotNull { ChannelFactory.create(it) }
    }
}
