package ru.telvolin.metricasdk.config

import ru.telvolin.metricasdk.utils.log.Logger

/**
 * batchSize here is independent of RetryConfig.batchSize (20 versus 50 by default).
 */
class SenderTriggerConfig(
    val batchSize: Int = 20,

    /**
     * Android WorkManager only allows to run periodic tasks with minimum 15 minutes interval
     * Please, note that interval cannot be less then 15 minutes for Android
     */
    val intervalMinutes: Long = 15 // minutes
) {
    init {
        // The check runs once, at construction. Any value under 15, including zero or a negative
        // value, triggers the warning.
        if (intervalMinutes < 15) {
            Logger.w(
                "SenderTriggerConfig",
                "Android WorkManager only allows to run periodic tasks with minimum 15 minutes interval " +
                        "(you passed $intervalMinutes). Interval will be automatically increased to 15 minutes"
            )
        }
    }
}
