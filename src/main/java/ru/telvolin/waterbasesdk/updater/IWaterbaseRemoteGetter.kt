package ru.telvolin.waterbasesdk.updater

import ru.telvolin.waterbasesdk.data.ConfigDTO

/** Downloads the config; null when the request failed. */
interface IWaterbaseRemoteGetter {
    suspend fun getConfig(): ConfigDTO?
}
