package ru.telvolin.mtstv.mgw_orwell_api.domain

import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration
import ru.telvolin.mtstv.mgw_orwell_api.model.OrwellChannel

/** Polls the channels' ad and measurement settings; each changed version is emitted. */
interface MgwGetChannelsUseCase {

    /** Polls for the user's timezone at the configured interval. */
    operator fun invoke(): Flow<Map<String, OrwellChannel>>

    fun getChannels(timezone: String, pollingInterval: Duration): Flow<Map<String, OrwellChannel>>
}

/** How often the channel settings are polled. */
fun interface MgwOrwellPollingIntervalProvider {
    operator fun invoke(): Duration
}

/** The user's timezone as the backend names it. */
fun interface TimezoneProvider {
    operator fun invoke(): String
}
