package ru.telvolin.waterbasesdk.config

/**
 * Intervals are in milliseconds: the defaults are 300000 (5 minutes) and 180000 (3 minutes).
 */
class WaterbaseConfig(
    val waterbaseToken: String,
    val appVersion: String,
    val deviceId: String,
    val OS: String,
    val deviceModel: String,
    val environment: Environment,
    val allowRemoteAccessOnStartUp: Boolean = true,
    val interval: Long = 5 * 60 * 1000,
    val retryInterval: Long = 3 * 60 * 1000,
    val retryIntervalRandomizationPercent: Int = 5,
    val userAgent: String? = null
) : IWaterbaseUpdaterConfig, IWaterbaseRequestConfig
