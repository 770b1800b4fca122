package ru.telvolin.waterbasesdk.updater

/** Fetches the config when the update interval has passed, or at once when [force] is set. */
interface IConfigUpdater {
    suspend fun update(force: Boolean)
}
