package ru.telvolin.waterbasesdk.config

/**
 * Набор настроечных данных для формирования запроса к Water Base.
 *
 * What a config request tells the server about the client.
 */
interface IWaterbaseRequestConfig {
    val appVersion: String
    val deviceId: String
    val OS: String
    val deviceModel: String
}
