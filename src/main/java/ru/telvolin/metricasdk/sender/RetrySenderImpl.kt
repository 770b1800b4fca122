package ru.telvolin.metricasdk.sender

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.telvolin.metricasdk.data.AllEventsRepository
import ru.telvolin.metricasdk.data.EventStorageImpl
import ru.telvolin.metricasdk.data.RetryRepository
import ru.telvolin.metricasdk.data.remote.EventsRemote
import ru.telvolin.metricasdk.data.remote.EventsRemoteImpl
import ru.telvolin.metricasdk.utils.log.Logger

/**
 * Every send attempt runs in the single loop coroutine, so trySendPackage calls never overlap.
 */
class RetrySenderImpl(
    val coroutineScope: CoroutineScope,
    val retryRepository: RetryRepository,
    val eventsRemote: EventsRemote,
    val retryEngine: RetryEngine
) {

    var onSendError: ((Int, String?) -> Unit)? = null

    // Канал сигналов на отправку; значение — признак принудительной отправки
    val notifyChannel = Channel<Boolean>(capacity = 1)

    init {
        coroutineScope.launch {
            // Цикл, пока корутина активна
            while (isActive) {
                // With capacity 1, a second signal suspends its sender until this receive takes
                // the first one, and signals are not merged.
                val forceSending = notifyChannel.receive()
                // Удаляем ретрай-события сверх лимита
                retryRepository.removeRetryOverLimit()
                // Если попыток ещё не было и отправка не принудительная, просто планируем ретрай
                if ((retryEngine as RetryEngineImpl).attemptNumber == 0 && !forceSending) {
                    retryEngine.scheduleNextRetry()
                } else {
                    // Иначе отправляем ретраем
                    trySendPackage(forceSending)
                }
            }
        }
        // Отправляем сигнал триггера в канал для отправки при помощи retry
        (retryRepository as AllEventsRepository).onRetryTriggerListener = { forceSending ->
            notifyChannel.send(forceSending)
        }
    }

    fun checkEvents(force: Boolean) {
        // Launching keeps the caller from suspending while the channel is full.
        coroutineScope.launch {
            notifyChannel.send(force)
        }
    }

    // Отправка пачки ретрай-событий
    private suspend fun trySendPackage(forceSending: Boolean) {
        val attemptTimeout = retryEngine as RetryEngineImpl
        // Пока время ожидания не истекло, отправляем только принудительно
        if (!forceSending && System.currentTimeMillis() <= attemptTimeout.retryAvailableTime) {
            Logger.w(LOG_TAG, "Can't perform sending: retry is not available for now")
            return
        }

        // Возвращаем пачку до ограничения из retryRepository
        val eventPackage = retryRepository.getRetryPackage()

        // Если пачку вернуло на отправку пустой, то...
        if (eventPackage.events.isEmpty()) {
            Logger.d(LOG_TAG, "Nothing to send: retry storage is empty")
            // Empty storage clears the backoff, so the next failure starts again from attempt 1.
            attemptTimeout.attemptNumber = 0
            attemptTimeout.retryAvailableTime = 0
            return
        }

        // Пытаемся отправить пачку
        val sendPackageResult = (eventsRemote as EventsRemoteImpl).networkClient.sendPackage(eventPackage)
        if (!sendPackageResult.isSuccessful) {
            Logger.w(LOG_TAG, "Error while sending retry events")
            // Сообщаем об HTTP-ошибке
            if (sendPackageResult.isErrorHttpCode) {
                // Only HTTP error codes reach onSendError; other failures only reschedule.
                onSendError?.invoke(sendPackageResult.code, sendPackageResult.errorMessage)
            }
            // Запускаем планировщик и ретраим это дело
            retryEngine.scheduleNextRetry()
            return
        }

        // ИНАЧЕ событие отправилось
        Logger.d(LOG_TAG, "${eventPackage.events.size} retry events has been sent")

        // Стираем отправленные события из БД
        val sentUuids = eventPackage.events.map { it.uuid }
        ((retryRepository as AllEventsRepository).eventStorage as EventStorageImpl).eventDao
            .deleteEventsByUuids(sentUuids)

        // Зануляем количество попыток и время ожидания
        attemptTimeout.attemptNumber = 0
        // Zeroing the wait lets the following non-forced call pass the timeout check, so storage
        // drains package by package until it is empty or a send fails.
        attemptTimeout.retryAvailableTime = 0

        // И отправляем дальше
        trySendPackage(false)
    }

    private companion object {
        private const val LOG_TAG = "RetrySender"
    }
}
