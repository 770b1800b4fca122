package ru.telvolin.mtstv.kion_metrica

/** The remote parameter "kion_metrica_config" (JSON): the SDK's send, retry and network limits. */
data class KionMetricaConfigParamsFromRemote(
    val senderTriggerConfig: SenderTriggerConfig,
    val retryConfig: RetryConfig,
    val networkConfig: NetworkConfig,
) {
    data class SenderTriggerConfig(val batchSize: Int, val intervalMinutes: Int)

    data class RetryConfig(val storageSize: Int, val batchSize: Int, val retryIntervalMs: Int, val maxRetries: Int)

    data class NetworkConfig(val readTimeoutSeconds: Int, val writeTimeoutSeconds: Int)
}
