package ru.telvolin.waterbasesdk.storage;

/**
 * Узкоспециализированный интерфейс для редактирования конфигурачионных настроек хранилища
 * файла url сервера для видеоконтента.
 */
public interface IConfigGetter {

}
