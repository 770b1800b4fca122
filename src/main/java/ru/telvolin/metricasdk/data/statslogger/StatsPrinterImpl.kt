/*
 * Writes event counts to the debug log, tagged with the configured environment, and skips null
 * snapshots.
 */
package ru.telvolin.metricasdk.data.statslogger

import ru.telvolin.metricasdk.config.KMConfig
import ru.telvolin.metricasdk.utils.log.Logger

internal class StatsPrinterImpl(private val kmConfig: KMConfig) : StatsPrinter {
    override fun printStats(stats: EventStats?) {
        if (stats == null) return
        // With counts 3, 1 and 0 the message reads "[environment] inbox=3, sending=1, retry=0".
        Logger.d(
            "KionMetricaStats",
            "[${kmConfig.environment}] inbox=${stats.inbox}, sending=${stats.sending}, retry=${stats.retry}",
        )
    }
}
