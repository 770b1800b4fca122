package ru.telvolin.metricasdk.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import ru.telvolin.metricasdk.di.KionMetricaDI
import ru.telvolin.metricasdk.utils.log.Logger

/**
 * Класс для проверки наличия сохраненных событий в Room,
 * запускаемый в отдельном потоке с заданной периодичностью.
 */
class EventCheckWorker (context: Context, workerParameters: WorkerParameters): CoroutineWorker(context, workerParameters) {

    private val tag = "EventCheckWorker"

    /**
     * Always reports success, even when the SDK is not initialised and nothing was checked, so
     * WorkManager does not retry this run.
     */
    override suspend fun doWork(): Result {
        val eventSender = KionMetricaDI.kionMetrica?.eventSender
        eventSender?.checkEvents()
        Logger.d(tag,"Periodic check events, eventSender is null ? = ${eventSender == null}")
        return Result.success()
    }
}
