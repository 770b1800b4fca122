/*
 * Storage contract for channels in the local database. Callers can read the list once or observe
 * it as a Flow, save a list, clear all channels, and update per-channel flags.
 */
package ru.telvolin.mgw_domain.repository

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mgw_domain.model.channels.MgwChannel

/** Channels kept in the local database. */
interface LocalChannelsRepository {
    suspend fun getChannels(): List<MgwChannel>

    fun getChannelsAsFlow(): Flow<List<MgwChannel>>

    suspend fun saveChannels(channels: List<MgwChannel>)

    suspend fun deleteAllChannels()

    /**
     * These three flag updates are plain functions and not suspend functions like the bulk calls,
     * and each takes a nullable id.
     */
    fun updateIsBlockedField(id: String?, isBlocked: Boolean)

    fun updateIsFavoriteField(id: String?, isFavorite: Boolean)

    fun updateChannelFlags(id: String?, isBlocked: Boolean, isFavorite: Boolean, isPurchased: Boolean)
}
