package ru.telvolin.epg_domain.repository

import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions

interface PlayBillVersionsRepository {
    /** Playbill versions by channel id, one per day. */
    suspend fun getPlaybillVersions(): Map<String, List<ChannelPlaybillVersions.DayPlaybillVersion>>
}
