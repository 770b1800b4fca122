/*
 * Turns each reported PerfEvent into a PerfMetricEventBuilder, logs the event under a debug tag
 * and sends it through the visor's analytic service.
 */
package ru.telvolin.mtstv.core.perf_metrics.impl

import ru.telvolin.mtstv.core.perf_metrics.api.PerfEvent

import timber.log.Timber

/**
 * Listener для событий производительности
 *
 * Отправляет полученные [PerfEvent] в аналитику
 */
internal class PerfScenarioListener(internal val visor: PerformancePointVisorImpl) {

    suspend fun send(perfEvent: PerfEvent) {

        val eventBuilder = PerfMetricEventBuilder(
            perfEventName = perfEvent.eventName,
            timestamp = perfEvent.timestamp,
            delta = perfEvent.delta
        )
        Timber.tag("atv_perfomance_event").d(perfEvent.toString())
        // Going through the visor means all scenarios share one analytic service.
        visor.analyticService.sendKionMetricaEvent(eventBuilder)
    }
}
