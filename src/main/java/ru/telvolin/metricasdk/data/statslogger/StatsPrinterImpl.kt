package ru.telvolin.metricasdk.data.statslogger

import ru.telvolin.metricasdk.config.KMConfig

/**
 * Receives every EventStats emission collected in StatsLoggerImpl.observeEventStats.
 */
internal class StatsPrinterImpl(private val kmConfig: KMConfig) : StatsPrinter
