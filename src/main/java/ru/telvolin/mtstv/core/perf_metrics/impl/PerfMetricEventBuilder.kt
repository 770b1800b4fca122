/*
 * Builds an analytics event whose name is the perf event name prefixed with atv_perf_, so load
 * gives atv_perf_load.
 */
package ru.telvolin.mtstv.core.perf_metrics.impl

import ru.telvolin.mtstv.analytics.EventBuilder

internal class PerfMetricEventBuilder(perfEventName: String, timestamp: Long, delta: Long) :
    EventBuilder("atv_perf_$perfEventName") {

    /**
     * Both fields are set at construction, so callers only hand the builder on.
     */
    init {
        append(
            mapOf(
                KIONMETRICA_FIELD_TIMESTAMP to timestamp,
                KIONMETRICA_FIELD_DELTA to delta
            )
        )
    }

    companion object {
        private const val KIONMETRICA_FIELD_TIMESTAMP = "timeStamp"
        private const val KIONMETRICA_FIELD_DELTA = "delta"
    }
}
