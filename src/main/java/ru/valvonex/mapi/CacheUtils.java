/*
 * Static helpers that read and write cached API responses, deriving the cache key from a
 * RequestBuilder and leaving storage to an ICache. Reads come in disk and in-memory variants, each
 * for a single object or for an array, while both writes use the same saveObject call. Every
 * method gets its key through getCachedUrl, so a read finds what a write stored whenever both
 * builders produce the same key.
 */
package ru.valvonex.mapi;

import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.tools.ICache;

@Deprecated
public class CacheUtils {

    /**
     * Возвращает данные с диска из кеша
     */
    public static <T> T[] getDataArrayFromCache(final RequestBuilder requestBuilder,
                                                final long timeout,
                                                final ICache cache,
                                                final Class<T> objectClass,
                                                final boolean withHeaders) {
        // The builder's cache key and the element class are passed to the disk cache, which
        // returns the typed array.
        return cache.getCachedArray(getCachedUrl(requestBuilder), objectClass);
    }


    /**
     * Возвращает данные с диска из кеша
     */
    public static <T> T[] getDataArrayFromCache(final RequestBuilder requestBuilder,
                                                final ICache cache,
                                                final Class<T> objectClass,
                                                final boolean withHeaders) {
        return cache.getCachedArray(getCachedUrl(requestBuilder), objectClass);
    }

    /**
     * This is the single place that maps a request to a cache key. Changing it changes the key for
     * every read and write here, and entries saved under the earlier form would no longer be
     * found.
     */
    public static String getCachedUrl(final RequestBuilder requestBuilder) {
        return requestBuilder.keyForCache();
    }

    /**
     * Возвращает данные из кеша в памяти сериализованные массивом объектов
     *
     * @param objectClass класс сериализуемый
     * @param withHeaders false
     */
    public static <T> T[] getDataArrayFromMemCache(final RequestBuilder requestBuilder,
                                                   final long timeout,
                                                   final ICache cache,
                                                   final Class<T> objectClass,
                                                   final boolean withHeaders) {
            // Unlike the other getters, this one passes no class argument to the cache; the
            // memory-array lookup receives only the key.
            return cache.getMemCachedArray(getCachedUrl(requestBuilder));
    }

    /**
     * Возвращает объект с диска из кеша
     *
     * @param objectClass класс сериализуемый
     * @param withHeaders false
     */
    public static <T> T getDataFromCache(final RequestBuilder requestBuilder,
                                         final long timeout,
                                         final ICache cache,
                                         final Class<T> objectClass,
                                         final boolean withHeaders) {
        // Disk lookup of a single object under the same key that saveDataToCache writes to.
        return cache.getCachedObject(getCachedUrl(requestBuilder), objectClass);
    }

    /**
     * Возвращает данные из кеша в памяти
     *
     * @param objectClass класс сериализуемый
     * @param withHeaders false
     */
    public static <T> T getDataFromMemCache(final RequestBuilder requestBuilder,
                                            final long timeout,
                                            final ICache cache,
                                            final Class<T> objectClass,
                                            final boolean withHeaders) {
        // Memory lookup of a single object, keyed exactly like the disk variant above.
        return cache.getMemCachedObject(getCachedUrl(requestBuilder), objectClass);
    }


    /**
     * Сохраняет объект в кеш
     */
    public static <T> void saveDataArrayToCache(final RequestBuilder requestBuilder,
                                                final T[] object,
                                                final ICache cache,
                                                final Class<?> objectClass) {
        // Arrays and single objects are stored through the same saveObject call, with objectClass
        // passed alongside the value and the key computed the same way the getters compute it.
        cache.saveObject(getCachedUrl(requestBuilder), object, objectClass);
    }

    public static <T> void saveDataToCache(final RequestBuilder requestBuilder,
                                           final T object,
                                           final ICache cache,
                                           final Class<?> objectClass) {
        cache.saveObject(getCachedUrl(requestBuilder), object, objectClass);
    }
}
