package ru.telvolin.mtstv.core.perf_metrics.api

/** Sends this point to the visor when metrics are on. */
fun PerfPoint.trySendPoint() = trySendPoint(this)
