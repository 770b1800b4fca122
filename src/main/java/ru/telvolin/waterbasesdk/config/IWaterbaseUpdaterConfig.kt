package ru.telvolin.waterbasesdk.config

/** Update schedule: [interval] between successful updates, [retryInterval] after a failure (ms). */
interface IWaterbaseUpdaterConfig {
    val interval: Long
    val retryInterval: Long
    val retryIntervalRandomizationPercent: Int
}
