/*
 * Holds retry settings, defaulting to storage 300, batch 50, a 30_000 ms interval and 5 retries.
 */
package ru.telvolin.metricasdk.config

class RetryConfig(
    val storageSize: Int = 300,

    val batchSize: Int = 50,

    val retryIntervalMs: Long = 30_000L,

    val maxRetries: Int = 5,
)
