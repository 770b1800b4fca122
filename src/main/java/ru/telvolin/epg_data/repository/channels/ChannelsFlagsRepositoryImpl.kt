/*
 * Fetches channel flags from the remote API and converts the response into the domain
 * ChannelsVersions model, copying every per-channel flag entry and the three version values
 * unchanged.
 */
package ru.telvolin.epg_data.repository.channels

import ru.telvolin.epg_data.api.ChannelsFlagsApi
import ru.telvolin.epg_domain.model.ChannelFlags
import ru.telvolin.epg_domain.model.ChannelsVersions
import ru.telvolin.mgw_domain.repository.ChannelsFlagsRepository

class ChannelsFlagsRepositoryImpl(val channelsFlagApi: ChannelsFlagsApi) : ChannelsFlagsRepository {

    override suspend fun getChannelsFlags(): ChannelsVersions {
        val response = channelsFlagApi.getChannelFlags()

        return ChannelsVersions(
            channelsFlags = response.channelFlags.map {
                // Builds one ChannelFlags per response entry, in response order, so an empty
                // response list gives an empty channelsFlags list.
                ChannelFlags(
                    isBlocked = it.isBlocked,
                    isFavorite = it.isFavorite,
                    isPurchased = it.isPurchased,
                    gid = it.gid,
                    id = it.id
                )
            },
            favoritesVersion = response.favoritesVersion,
            locksVersion = response.locksVersion,
            purchaseVersion = response.purchaseVersion
        )
    }
}
