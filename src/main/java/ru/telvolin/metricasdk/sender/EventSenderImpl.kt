/*
 * Queues analytics events and sends them to the server in packages. enqueue builds each event's
 * meta on the given coroutine scope and hands the event to the repository. checkEvents is started
 * by callers or by storage overflow, and holds a mutex while it works. It first moves any package
 * left in the sending state to retry storage, then sends packages one after another until the
 * inbox is empty. A failed send moves its package to retry storage, and error HTTP codes are also
 * reported through onSendError.
 */
package ru.telvolin.metricasdk.sender

import android.os.Build
import android.util.Size
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import ru.telvolin.metricasdk.data.AllEventsRepository
import ru.telvolin.metricasdk.data.EventFactory
import ru.telvolin.metricasdk.data.EventFactoryImpl
import ru.telvolin.metricasdk.data.EventStorageImpl
import ru.telvolin.metricasdk.data.EventsRepository
import ru.telvolin.metricasdk.data.entity.Event
import ru.telvolin.metricasdk.data.entity.EventPackage
import ru.telvolin.metricasdk.data.entity.Meta
import ru.telvolin.metricasdk.data.entity.State
import ru.telvolin.metricasdk.data.remote.DefaultNetworkClient
import ru.telvolin.metricasdk.data.remote.EventsRemote
import ru.telvolin.metricasdk.data.remote.EventsRemoteImpl
import ru.telvolin.metricasdk.metadataprovider.IdGeneratorImpl
import ru.telvolin.metricasdk.metadataprovider.MessageCountProviderImpl
import ru.telvolin.metricasdk.metadataprovider.ScreenResolutionProviderImpl
import ru.telvolin.metricasdk.metadataprovider.SessionProviderImpl
import ru.telvolin.metricasdk.utils.DateProviderImpl
import ru.telvolin.metricasdk.utils.SystemTimeProvider
import ru.telvolin.metricasdk.utils.log.Logger

internal class EventSenderImpl(
    private val coroutineScope: CoroutineScope,
    private val eventsRepository: EventsRepository,
    private val eventsRemote: EventsRemote,
    private val eventFactory: EventFactory,
) {
    /**
     * Lets only one send cycle run at a time; a second caller returns at once rather than waiting.
     */
    private val mutex = Mutex()
    /**
     * Called only when a send fails with an error HTTP code; when null, failures are only logged.
     */
    var onSendError: ((httpCode: Int, errorMessage: String?) -> Unit)? = null

    /**
     * The repository must be an AllEventsRepository, or construction fails with a
     * ClassCastException. Storage overflow then starts a send cycle.
     */
    init {
        (eventsRepository as AllEventsRepository).onStorageOverflow = {
            checkEvents()
        }
    }

    /**
     * Each call launches its own coroutine, so the event is stored after enqueue returns, not
     * during it.
     */
    fun enqueue(key: String, value: Map<String, Any?>) {
        coroutineScope.launch {
            val factory = eventFactory as EventFactoryImpl
            val sessionProvider = factory.sessionProvider as SessionProviderImpl
            // The session id is created lazily on the first event
            val sessionId = synchronized(sessionProvider) {
                // Locking on the provider makes two concurrent first events share one generated
                // session id instead of each creating and setting its own.
                sessionProvider._sessionId.get()
                    ?: (sessionProvider.idGenerator as IdGeneratorImpl).generate().also {
                        sessionProvider._sessionId.set(it)
                    }
            }
            val dateProvider = factory.dateProvider as DateProviderImpl
            val date = dateProvider.dateFormatter.format((dateProvider.timeProvider as SystemTimeProvider).now)
            val clientConfig = factory.clientConfig
            // The message counter is incremented once per event, so the first event built gets
            // count 1.
            val meta = Meta(
                (factory.idGenerator as IdGeneratorImpl).generate(),
                sessionId,
                sessionProvider._sessionCount.get(),
                date,
                (factory.messageCountProvider as MessageCountProviderImpl).count.incrementAndGet(),
                uid = clientConfig.uid?.invoke(),
                deviceModelHuawei = clientConfig.deviceModelHuawei?.invoke(),
                deviceType = clientConfig.deviceType?.invoke(),
            )
            // Null entries are dropped first, which is what lets this cast hold: {"a" to 1, "b" to
            // null} becomes {"a" to 1}.
            @Suppress("UNCHECKED_CAST")
            val event = Event(UUID.randomUUID().toString(), key, value.filterValues { it != null } as Map<String, Any>, meta)
            (eventsRepository as AllEventsRepository).addEvent(event)
        }
    }

    /**
     * The unlock sits in finally, so an exception while sending cannot leave the mutex held and
     * block every later cycle.
     */
    suspend fun checkEvents() {
        if (!mutex.tryLock()) {
            // Lock already owned
            return
        }
        try {
            // Runs first, so events still marked as sending from an interrupted cycle go to retry
            // storage before a new package is taken.
            moveAbortSendingToRetry()
            trySendPackage()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun moveAbortSendingToRetry() {
        val ep = (eventsRepository as AllEventsRepository).getSendingPackage()
        if (ep.events.isEmpty()) return
        (eventsRepository as AllEventsRepository).moveSendingEventsToRetryStorage(ep, false)
    }

    suspend fun trySendPackage() {
        val storedPackage = (eventsRepository as AllEventsRepository).getPackage()
        val events = storedPackage
            .events
            .map {
                it.copy(meta = it.meta.fillDynamicMetaValues(), state = State.SENDING)
            }
        val ep = EventPackage(events)
        // An empty inbox ends the cycle. Otherwise the events are saved as SENDING before the
        // network call, which is what moveAbortSendingToRetry later finds if the cycle is cut
        // short.
        if (ep.events.isEmpty()) {
            Logger.d(TAG, "Nothing to send: inbox storage is empty")
            return
        }
        ((eventsRepository as AllEventsRepository).eventStorage as EventStorageImpl).updateEvents(ep.events)
        val response = ((eventsRemote as EventsRemoteImpl).networkClient as DefaultNetworkClient).sendPackage(ep)
        if (response.isSuccessful.not()) {
            Logger.w(TAG, "Error while sending events")
            // Failures without an error HTTP code skip the callback but are still moved to retry
            // storage.
            if (response.isErrorHttpCode) {
                onSendError?.invoke(response.code, response.errorMessage)
            }
            (eventsRepository as AllEventsRepository).moveSendingEventsToRetryStorage(ep, true)
            return
        }
        Logger.d(TAG, "${ep.events.size} events has been sent")
        (eventsRepository as AllEventsRepository).removeSendingEvents()

        // Keeps sending one package per call while the mutex stays held; it stops at an empty
        // inbox or the first failure.
        trySendPackage()
    }

    // Refreshes the device-dependent meta values right before sending
    private fun Meta.fillDynamicMetaValues(): Meta {
        // Device values are read at send time, not at enqueue time. For example, a 1080 by 2400
        // display gives "1080x2400".
        val factory = eventFactory as EventFactoryImpl
        val displayMetrics = (factory.screenResolutionProvider as ScreenResolutionProviderImpl).context
            .resources.displayMetrics
        val size = Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        return copy(
            screenResolution = "${size.width}x${size.height}",
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            locale = Locale.getDefault().toLanguageTag(),
            operatingSystemVersion = Build.VERSION.RELEASE,
        )
    }

    companion object {
        private const val TAG = "EventSender"
    }

}
