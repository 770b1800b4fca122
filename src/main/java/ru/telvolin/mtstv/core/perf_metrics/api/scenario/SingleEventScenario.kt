/*
 * Turns each SinglePoint whose class is mapped into an immediate PerfEvent that reuses the point's
 * own timestamp and delta, and sends it in the owner's scope if a listener is attached.
 */
package ru.telvolin.mtstv.core.perf_metrics.api.scenario

import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.core.perf_metrics.api.PerfEvent
import ru.telvolin.mtstv.core.perf_metrics.api.PerfPoint
import ru.telvolin.mtstv.core.perf_metrics.api.SinglePoint

class SingleEventScenario(
    private val pointToMetricNameMap: Map<KClass<out PerfPoint>, String>,
    name: String? = null
) : PerfScenario() {

    private val pointMetricKeys = pointToMetricNameMap.keys

    override suspend fun handlePerfPoint(point: PerfPoint) {
        if (point !is SinglePoint) return

        val isPointInCollection = pointMetricKeys.contains(point::class)
        if (isPointInCollection) {
            // The name joins the screen name and the metric name, so screen "main" and metric
            // "load" give "main_load".
            val perfEvent = PerfEvent(
                eventName = point.screenName + "_" + pointToMetricNameMap[point::class],
                timestamp = point.timeStamp,
                delta = point.delta
            )
            perfScenarioListener?.apply {
                owner.scope.launch { sendPerfEvent(perfEvent, owner) }
            }
        }
    }
}
