/*
 * Polls the channel API in a loop inside a cold flow and emits each non-null channel list. The
 * hash from each result is sent back as the cursor on the next request. A failure restarts the
 * whole block after a delay, so the cursor starts over at null.
 */
package ru.telvolin.mtstv.mgw_orwell_api.domain

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import ru.telvolin.mtstv.awaitNullable
import ru.telvolin.mtstv.mgw_orwell_api.data.MgwOrwellRepository
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class MgwGetChannelsUseCaseImpl(
    private val repository: MgwOrwellRepository,
    private val pollingIntervalProvider: MgwOrwellPollingIntervalProvider,
    private val timezoneProvider: TimezoneProvider
) : MgwGetChannelsUseCase {

    /**
     * Reads the timezone and interval once, so later provider changes need a new invoke.
     */
    override fun invoke() = getChannels(timezoneProvider(), pollingIntervalProvider())

    /**
     * [getChannels] call has infinite polling (polling is stopped only by coroutine cancellation)
     */
    override fun getChannels(
        timezone: String,
        pollingInterval: Duration
    ) = flow {
        // Created inside the flow block, so each collection and each retry starts without a
        // cursor.
        val currentCursor = AtomicReference<String?>(null)
        while (true) {
            // A null response emits nothing and keeps the old hash for the next poll.
            repository.mgwOrwellApi.getChannels(
                timezone,
                currentCursor.get()
            ).awaitNullable()?.let { result ->
                currentCursor.set(result.hash)
                emit(result.channels)
            }
            // Also runs after a null response, so each loop waits one interval.
            delay(pollingInterval)
        }
    }.retryWhen { _, attempt -> retryPredicate(attempt, pollingInterval) }

    // Waits 10, 20 and 30 seconds before the first retries, then the polling interval; always retries
    private suspend fun retryPredicate(attempt: Long, pollingInterval: Duration): Boolean {
        // The retryWhen attempt count does not reset after successful polls, so a fourth failure
        // waits the polling interval even if it comes much later.
        when (attempt) {
            0L -> delay(10.seconds)
            1L -> delay(20.seconds)
            2L -> delay(30.seconds)
            else -> delay(pollingInterval)
        }
        return true
    }
}
