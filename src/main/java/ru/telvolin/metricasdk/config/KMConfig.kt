/*
 * Groups the environment with the sender-trigger, retry, network and client settings; since every
 * parameter has a default, KMConfig() alone gives Production with default sub-configs.
 */
package ru.telvolin.metricasdk.config

class KMConfig(
    val environment: Environment = Environment.Production,
    val senderTriggerConfig: SenderTriggerConfig = SenderTriggerConfig(),
    val retryConfig: RetryConfig = RetryConfig(),
    val networkConfig: NetworkConfig = NetworkConfig(),
    val clientConfig: ClientConfig = ClientConfig()
)
