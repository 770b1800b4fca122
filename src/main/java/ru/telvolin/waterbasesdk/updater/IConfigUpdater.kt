package ru.telvolin.waterbasesdk.updater

/**
 * При помощи данного интерфейса можно приостанавливать запуск синхронизации с WaterBase.
 *
 * Fetches the config when the update interval has passed, or at once when [force] is set.
 */
interface IConfigUpdater {
    suspend fun update(force: Boolean)
}
