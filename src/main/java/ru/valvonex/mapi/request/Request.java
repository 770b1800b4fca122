package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.RequestRetrier;

/**
 * Интерфейс запросов MAPI.
 */
public interface Request<Result> {
    /**
     * Выполняет запрос к серверу.
     *
     * @throws IOException
     */
    Result doRequest(final RequestRetrier.ErrorListener errorListener) throws IOException;

    /**
     * Возвращает ответ на запрос из кеша.
     *
     * @return ответ на запрос из кеша.
     */
    Result fromCache();

    /**
     * Returns the response from the in-memory cache. The caching implementations check it before
     * the disk cache.
     */
    Result fromMemCache();

    /**
     * Используется менеджером при запросе, чтобы определить, надо ли сперва пытаться получить данные из кеша или сразу из сети.
     *
     * @return false, если изделие надо запросить из сети, true - если из кеша.
     */
    boolean isCacheUseful();

    /**
     * Если этот реквест получает пользовательские данные, то
     * следует отметить сие в соответствующей функции.
     */
    boolean isUgc();

    /**
     * Stores a response under the request's cache key. Implementations without caching ignore it.
     */
    void saveToCache(Result response);

    /**
     * Defaults to false. None of the requests here override it.
     */
    default boolean isPivi() {
        return false;
    }
}
