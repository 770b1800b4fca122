/*
 * Keeps every event in one EventStorage, grouped by State (INBOX, RETRY, SENDING), and hands out
 * batches by state. Adding an event can fire onStorageOverflow. Moving a package to RETRY with
 * triggerRetry set fires onRetryTriggerListener with false, and clearing SENDING always fires it
 * with true. The callbacks are assigned after construction, and each is skipped while it is null.
 */
package ru.telvolin.metricasdk.data

import ru.telvolin.metricasdk.config.RetryConfig
import ru.telvolin.metricasdk.config.SenderTriggerConfig
import ru.telvolin.metricasdk.data.entity.Event
import ru.telvolin.metricasdk.data.entity.EventPackage
import ru.telvolin.metricasdk.data.entity.State
import ru.telvolin.metricasdk.utils.log.Logger

internal class AllEventsRepository(
    val eventStorage: EventStorage,
    private val senderTriggerConfig: SenderTriggerConfig,
    private val retryConfig: RetryConfig
) : EventsRepository, RetryRepository {

    var onStorageOverflow: (suspend () -> Unit)? = null
    var onRemoveRetryWhenOverLimit: ((Int) -> Unit)? = null
    var onRetryTriggerListener: (suspend (Boolean) -> Unit)? = null

    override suspend fun addEvent(event: Event) {
        eventStorage.addEvent(event)
        // The >= check fires on every add once the INBOX count has reached batchSize, not only
        // when it crosses it. With batchSize 10, the 10th add fires it, and so does an 11th if the
        // inbox has not been drained.
        if (eventStorage.getEventsCount(State.INBOX) >= senderTriggerConfig.batchSize) {
            onStorageOverflow?.invoke()
        }
    }

    override suspend fun getPackage(): EventPackage {
        val events = eventStorage.getEvents(State.INBOX, senderTriggerConfig.batchSize)
        return EventPackage(events)
    }

    override suspend fun getRetryPackage(): EventPackage {
        val events = eventStorage.getEvents(State.RETRY, retryConfig.batchSize)
        return EventPackage(events)
    }

    override suspend fun getSendingPackage(): EventPackage {
        // No limit is passed, so the package holds all SENDING events.
        val events = eventStorage.getEvents(State.SENDING)
        return EventPackage(events)
    }


    override suspend fun moveSendingEventsToRetryStorage(
        eventPackage: EventPackage,
        triggerRetry: Boolean
    ) {
        // Only state changes, and the copied events are written back through updateEvents.
        val retryEvents = eventPackage.events.map {
            it.copy(state = State.RETRY)
        }
        eventStorage.updateEvents(retryEvents)
        if (triggerRetry) {
            onRetryTriggerListener?.invoke(false)
        }
    }

    override suspend fun removeRetryOverLimit() {
        val numberOfEventsWithStateRetry = eventStorage.getEventsCount(State.RETRY)
        if (numberOfEventsWithStateRetry > retryConfig.storageSize) {
            Logger.w(
                "AllEventsRepository",
                "Events with state RETRY overflow allowed storage size: $numberOfEventsWithStateRetry (${retryConfig.storageSize} allowed)"
            )
            // With 120 RETRY events and storageSize 100, 20 are removed, leaving 100.
            val limit = numberOfEventsWithStateRetry - retryConfig.storageSize
            val removedEvents = eventStorage.removeEvents(State.RETRY, limit)
            // Gets the count that storage reports as removed, not limit itself.
            onRemoveRetryWhenOverLimit?.invoke(removedEvents)
            Logger.d(
                "AllEventsRepository",
                "Removed $limit events with state RETRY. ${retryConfig.storageSize} left in storage"
            )
        }
    }

    override suspend fun removeSendingEvents() {
        eventStorage.removeEvents(State.SENDING)
        // Fires even when there were no SENDING events.
        onRetryTriggerListener?.invoke(true)
    }
}
