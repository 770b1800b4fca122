package ru.telvolin.waterbasesdk.storage;

/**
 * Узкоспециализированный интерфейс для сохранения в локальное хранилище
 * файла url сервера для видеоконтента.
 */
public interface IConfigSaver {

}
