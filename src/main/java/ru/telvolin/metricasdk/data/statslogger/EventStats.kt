/*
 * Holds one snapshot of how many stored events sit in each state.
 */
package ru.telvolin.metricasdk.data.statslogger

data class EventStats(
    val inbox: Int,
    val sending: Int,
    val retry: Int,
)
