package ru.telvolin.waterbasesdk.storage

/** Replaces the stored config with [config]. */
interface IConfigSaver {
    fun save(config: Map<String, String>)
}
