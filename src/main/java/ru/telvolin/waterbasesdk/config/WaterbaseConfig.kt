/*
 * Holds the SDK settings and serves as both the updater and the request configuration. Intervals
 * are in milliseconds: five minutes between updates and three for retries by default, with five
 * percent randomization.
 */
package ru.telvolin.waterbasesdk.config

class WaterbaseConfig(
    val waterbaseToken: String,
    override val appVersion: String,
    override val deviceId: String,
    override val OS: String,
    override val deviceModel: String,
    val environment: Environment,
    val allowRemoteAccessOnStartUp: Boolean = true,
    override val interval: Long = 5 * 60 * 1000,
    override val retryInterval: Long = 3 * 60 * 1000,
    override val retryIntervalRandomizationPercent: Int = 5,
    val userAgent: String? = null
) : IWaterbaseUpdaterConfig, IWaterbaseRequestConfig
