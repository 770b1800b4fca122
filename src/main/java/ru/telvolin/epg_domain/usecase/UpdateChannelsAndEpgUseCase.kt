package ru.telvolin.epg_domain.usecase

import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions

/**
 * Reloads channels (from the network when the channel filter changed, else from the database),
 * locks and favourites as [UpdateChannelsAndEpgParam.updateInfo] says, then refreshes the EPG
 * cache; returns the playbill versions read.
 */
interface UpdateChannelsAndEpgUseCase {
    suspend fun run(param: UpdateChannelsAndEpgParam): Result<ChannelPlaybillVersions?>
}
