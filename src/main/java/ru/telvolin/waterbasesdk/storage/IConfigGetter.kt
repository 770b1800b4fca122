package ru.telvolin.waterbasesdk.storage

import kotlin.reflect.KClass

/**
 * Узкоспециализированный интерфейс для редактирования конфигурачионных настроек хранилища
 * файла url сервера для видеоконтента.
 *
 * Reads a stored config value converted to [clazz]; null when the key is absent.
 */
interface IConfigGetter {
    fun <T : Any> get(key: String, clazz: KClass<out T>): T?
}
