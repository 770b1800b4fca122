package ru.telvolin.waterbasesdk.storage

/**
 * Узкоспециализированный интерфейс для сохранения в локальное хранилище
 * файла url сервера для видеоконтента.
 *
 * Replaces the stored config with [config].
 */
interface IConfigSaver {
    fun save(config: Map<String, String>)
}
