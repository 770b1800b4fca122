/*
 * Holds one measured metric: its event name, the point's timestamp and the elapsed delta.
 */
package ru.telvolin.mtstv.core.perf_metrics.api

data class PerfEvent(val eventName: String, val timestamp: Long, val delta: Long)
