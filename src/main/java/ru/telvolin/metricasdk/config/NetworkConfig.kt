package ru.telvolin.metricasdk.config

/**
 * This class does no range checks; each timeout defaults to 10 seconds.
 */
class NetworkConfig(
    /**
     * Network read timeout in seconds
     */
    val readTimeoutSeconds: Long = 10,

    /**
     * Network write timeout in seconds
     */
    val writeTimeoutSeconds: Long = 10
)
