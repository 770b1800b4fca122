/*
 * Contract for fetching the full channel list from the network.
 */
package ru.telvolin.mgw_domain.repository

import ru.telvolin.mgw_domain.model.channels.MgwChannel

interface NetworkChannelsRepository {
    suspend fun getAllChannels(): List<MgwChannel>
}
