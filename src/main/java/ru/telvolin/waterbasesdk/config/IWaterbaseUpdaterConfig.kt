package ru.telvolin.waterbasesdk.config

/**
 * Набор настроечных данных для формирования и отправки запроса к Water Base.
 *
 * Update schedule: [interval] between successful updates, [retryInterval] after a failure (ms).
 */
interface IWaterbaseUpdaterConfig {
    val interval: Long
    val retryInterval: Long
    val retryIntervalRandomizationPercent: Int
}
