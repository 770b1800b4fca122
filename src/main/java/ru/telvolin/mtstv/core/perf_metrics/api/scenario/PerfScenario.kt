/*
 * Subclasses take points through handlePerfPoint and send events through the listener set by
 * setPerfScenarioListener. An event goes out only when the caller passes the same visor instance
 * the listener belongs to.
 */
package ru.telvolin.mtstv.core.perf_metrics.api.scenario

import ru.telvolin.mtstv.core.perf_metrics.api.PerfEvent
import ru.telvolin.mtstv.core.perf_metrics.api.PerfPoint
import ru.telvolin.mtstv.core.perf_metrics.impl.PerfScenarioListener
import ru.telvolin.mtstv.core.perf_metrics.impl.PerformancePointVisorImpl

/** A measurement: turns the points it is interested in into performance events. */
abstract class PerfScenario {

    private var listener: PerfScenarioListener? = null

    internal val perfScenarioListener: PerfScenarioListener?
        get() = listener

    internal fun setPerfScenarioListener(listener: PerfScenarioListener) {
        this.listener = listener
    }

    abstract suspend fun handlePerfPoint(point: PerfPoint)

    internal val PerfScenarioListener.owner: PerformancePointVisorImpl
        get() = visor

    /**
     * The check is by identity (===), so an equal but distinct visor sends nothing. The owner
     * property above reads the visor to pass in here.
     */
    internal suspend fun PerfScenarioListener.sendPerfEvent(perfEvent: PerfEvent, owner: PerformancePointVisorImpl) {
        if (owner === visor) send(perfEvent)
    }
}
