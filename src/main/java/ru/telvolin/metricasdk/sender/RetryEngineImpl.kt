/*
 * Turns failed send attempts into a linearly growing wait before the next retry and schedules a
 * delayed RetryCheckWorker for when that wait ends. RetrySenderImpl reads attemptNumber and
 * retryAvailableTime to decide whether to send, and resets both to zero after a success or when
 * nothing is left.
 */
package ru.telvolin.metricasdk.sender

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import ru.telvolin.metricasdk.config.RetryConfig
import ru.telvolin.metricasdk.utils.TimeProvider
import ru.telvolin.metricasdk.utils.log.Logger
import ru.telvolin.metricasdk.worker.RetryCheckWorker
import ru.telvolin.metricasdk.worker.RetryWorkerScheduler
import ru.telvolin.metricasdk.worker.RetryWorkerSchedulerImpl

class RetryEngineImpl(
    val retryConfig: RetryConfig,
    val timeProvider: TimeProvider,
    val retryWorkerScheduler: RetryWorkerScheduler
) : RetryEngine {

    var attemptNumber: Int = 0

    /**
     * Zero means any current time is already past the wait, so unforced sends go through.
     */
    var retryAvailableTime: Long = NO_RETRY_RESTRICTIONS

    // Планирует следующую попытку и выставляет время, до которого ретраи недоступны
    override fun scheduleNextRetry() {
        attemptNumber += 1
        if (attemptNumber > retryConfig.maxRetries) {
            Logger.w(
                LOG_TAG, "Max retry attempts (${retryConfig.maxRetries}) is reached. " +
                        "Retries are paused until events successfully send"
            )
            // The sender's time check can never pass, so only forced sends proceed until the
            // counters are reset.
            retryAvailableTime = Long.MAX_VALUE
            return
        }

        // Delay grows linearly: with a 30000 ms interval, attempt 3 waits 90000 ms.
        val currentTime = System.currentTimeMillis()

        // Вычисляем задержку
        val delay = retryConfig.retryIntervalMs * attemptNumber

        // И устанавливаем время таймаута до следующих попыток
        retryAvailableTime = currentTime + delay

        // Планируем проверку ретрая через WorkManager, заменяя ранее запланированную
        val request = OneTimeWorkRequest.Builder(RetryCheckWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setScheduleRequestedAt(currentTime, TimeUnit.MILLISECONDS)
            .addTag(RETRY_WORKER_TAG)
            .build()
        val workManager = WorkManager.getInstance((retryWorkerScheduler as RetryWorkerSchedulerImpl).context)
        // Cancelling by tag first leaves only one pending retry check.
        workManager.cancelAllWorkByTag(RETRY_WORKER_TAG)
        workManager.enqueue(request)

        // For example, a delay of 90000 ms is logged as 1 minutes 30 seconds.
        Logger.d(
            LOG_TAG, "Retry attempt ($attemptNumber) is scheduled in " +
                    "${delay / (1000 * 60)} minutes ${(delay / 1000) % 60} seconds"
        )
    }

    private companion object {
        private const val LOG_TAG = "RetryEngineImpl"

        private const val RETRY_WORKER_TAG = "RetryWorker"

        private const val NO_RETRY_RESTRICTIONS: Long = 0
    }
}
