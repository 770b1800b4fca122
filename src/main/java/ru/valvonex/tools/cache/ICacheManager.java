package ru.valvonex.tools.cache;

import androidx.annotation.NonNull;

/**
 * Cache of data keyed by request URL, kept in the database and in a memory cache, with an ETag, a
 * session and a cache-control mode per entry. The mem-cache getters return null when nothing is
 * held. Entries tied to a session can be dropped together through clearSessionCache.
 */
public interface ICacheManager {

    /**
     * Сохранение в бд
     * @param key        Url запроса
     * @param array      Кешируемые данные
     * @param entityType тип кэшируемых данных
     * @param <T>        тип кэшируемых данных
     */
    <T> void saveArray(@NonNull String key, T[] array, Class<T> entityType);

    /**
     * Чтение из бд
     * @param key        Url запроса
     * @param entityType тип кэшируемых данных
     * @param <T>        тип кэшируемых данных
     * @return Кешируемые данные
     */
    <T> T[] getCachedArray(@NonNull String key, Class<T> entityType);

    /**
     * Возвращает массив из мемкеша
     * @return Массив или нулл если нет
     */
    <T> T[] getMemCachedArray(@NonNull String key);

    /**
     * Сохраняем объект в бд
     * @param key        ключ
     * @param object     объект
     * @param entityType тип объекта
     * @param <T>        тип объекта
     */
    <T> void saveObject(@NonNull String key, T object, Class<T> entityType);

    /**
     * Получаем объект из бд
     * @param key        ключ
     * @param entityType тип объекта
     * @param <T>        тип объекта
     * @return объект
     */
    <T> T getCachedObject(@NonNull String key, Class<T> entityType);

    /**
     * Получаем объект из мемкеша
     * @param key        ключ
     * @param entityType тип объекта
     * @param <T>        тип объекта
     * @return объект
     */
    <T> T getMemCachedObject(@NonNull String key, Class<T> entityType);

    /**
     * Получить значение e&#95;tag из бд
     * @param key url запроса
     * @return e&#95;tag
     */
    String getETag(@NonNull String key);

    /**
     * Задать информацию по кэшу в бд
     * @param key          Url запроса
     * @param eTag         e&#95;tag
     * @param session      session
     * @param cacheControl Режим использования кэша
     */
    void setCacheInfo(@NonNull String key, String eTag, String session, String cacheControl);

    /**
     * Очистить кэш закрытой сессии
     * @param session session
     */
    void clearSessionCache(@NonNull String session);

    /**
     * Проверка что кэш сущесвует и ещё актуален
     * @return true если кеш актуальный
     */
    boolean isCacheNotExpired(String requestUrl);

    void readAllFromDb();

    void clearHashMap();
}
