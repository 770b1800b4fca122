package ru.telvolin.mgw_domain.repository

import ru.telvolin.epg_domain.model.ChannelsVersions

interface ChannelsFlagsRepository {
    /** Lock, favourite and purchase flags of the channels, with their versions. */
    suspend fun getChannelsFlags(): ChannelsVersions
}
