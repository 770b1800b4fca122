/*
 * Collects one point of each class in pointToMetricNameMap and, once all have arrived, sends a
 * PerfEvent per entry with its delta from the first collected point. Excluded points and repeated
 * non-first points end the run, and a repeated first point restarts it. An ended run either asks
 * the owner to unload this scenario or just clears the list.
 */
package ru.telvolin.mtstv.core.perf_metrics.api.scenario

import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.core.perf_metrics.api.PerfEvent
import ru.telvolin.mtstv.core.perf_metrics.api.PerfPoint
import ru.telvolin.mtstv.core.perf_metrics.impl.ScenarioAction

/**
 * Измеряет производительность по переданным точкам. Время считается между первой точкой и последней
 */
class DefaultPerfScenario(
    private val pointToMetricNameMap: Map<KClass<out PerfPoint>, String>,
    private val excludedPerPoints: List<KClass<out PerfPoint>> = emptyList(),
    private val shouldUnloadScenarioAfterFinish: Boolean = true,
    name: String? = null
) : PerfScenario() {

    init {
        // Construction fails with IllegalStateException when fewer than two points are mapped,
        // since a delta needs a start and an end.
        check(pointToMetricNameMap.size >= 2) {
            "Для замера производительности необходимо 2 и более точек производительности"
        }
    }

    /**
     * Points are kept in arrival order, and the first element is the reference for every delta.
     */
    private val fetchedPerfPoints = mutableListOf<PerfPoint>()

    override suspend fun handlePerfPoint(point: PerfPoint) {
        val isExcludedPoint = excludedPerPoints.contains(point::class)
        if (isExcludedPoint) {
            unLoadIfNeed()
            return
        }

        val isPointInCollection = pointToMetricNameMap.keys.contains(point::class)
        if (isPointInCollection) {

            val indexOfDuplicateItem = fetchedPerfPoints.indexOfFirst { it::class == point::class }
            // The first key in the map's iteration order marks the start point, so receiving it
            // again discards the collected points and starts over with this one.
            val isFirstPoint = pointToMetricNameMap.keys.firstOrNull() == point::class
            if (indexOfDuplicateItem == -1) {
                fetchedPerfPoints.add(point)
            } else if (isFirstPoint) {
                unLoadIfNeed()
                fetchedPerfPoints.clear()
                fetchedPerfPoints.add(point)
            } else {
                unLoadIfNeed()
                return
            }

            if (fetchedPerfPoints.size != pointToMetricNameMap.size) return
            sendPerfEvents()
            unLoadIfNeed()
        }
    }

    private suspend fun sendPerfEvents() {
        pointToMetricNameMap.map {
            val fetchedPointIndex = fetchedPerfPoints.indexOfFirst { savedPoint ->
                savedPoint::class == it.key
            }

            if (fetchedPointIndex == -1) error("Точка не найдена")
            val point = fetchedPerfPoints[fetchedPointIndex]
            val firstPoint = fetchedPerfPoints.firstOrNull()

            // Points arriving at 100, 250 and 400 give deltas 0, 150 and 300, emitted in map order
            // regardless of arrival order.
            PerfEvent(
                eventName = it.value,
                timestamp = point.timeStamp,
                delta = firstPoint?.let { point.timeStamp - firstPoint.timeStamp } ?: 0
            )
        }.forEach { perfEvent ->

            perfScenarioListener?.apply {
                owner.scope.launch { sendPerfEvent(perfEvent, owner) }
            }
        }
    }

    private suspend fun unLoadIfNeed() {
        if (shouldUnloadScenarioAfterFinish) {
            perfScenarioListener?.apply {
                owner.scope.launch {
                    owner.scenarioFlow.emit(ScenarioAction.UnloadScenarios(this@DefaultPerfScenario))
                }
            }
        } else {
            // With unloading off, only the collected points are reset for the next run.
            fetchedPerfPoints.clear()
        }
    }
}
