package ru.telvolin.metricasdk.worker

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import ru.telvolin.metricasdk.di.KionMetricaDI
import ru.telvolin.metricasdk.sender.RetrySenderImpl
import ru.telvolin.metricasdk.utils.log.Logger

/**
 * Класс для проверки наличия сохраненных событий в Room,
 * запускаемый при старте или восстановлении сети интернета
 * и в отдельном потоке с заданной периодичностью.
 */
class RetryCheckWorker (context: Context, workerParameters: WorkerParameters): Worker(context, workerParameters) {

    private val TAG: String = "RetryCheckWorker"

    /**
     * Runs synchronously on WorkManager's background executor, unlike the coroutine-based
     * EventCheckWorker.
     */
    override fun doWork(): Result {
        // The cast throws if the held sender is some other RetrySender type; only a missing sender
        // reaches the failure branch.
        val retrySender = KionMetricaDI.retrySender.get() as RetrySenderImpl?
        return retrySender?.let {
            Logger.d(TAG,"Check retry events")
            it.checkEvents(false)
            Result.success()
        } ?: run {
            Logger.w(TAG,"Failed to check: RetrySender is null")
            Result.failure()
        }


    }
}
