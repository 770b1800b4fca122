package ru.valvonex.storage;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.storage.db.DatabaseStorage;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.ICache;
import ru.valvonex.tools.cache.CacheInfo;
import ru.valvonex.tools.cache.ICacheManager;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Менеджер кеша для хранения URL последнего запроса и его eTag.
 * <p>
 * последовательность интеханий:
 * <p>
 * - {@link #isCacheNotExpired(String)} - проверяем, что пришло время сделать новый запрос
 * (см. CACHE_CONTROL_HEADER)
 * <p>
 * - {@link #saveArray(String, Object[], Class)} - здесь проверяем, допустимо ли вообще сохранять ответ
 * <p>
 * - {@link #setCacheInfo(String, String, String, String)} - устанавливаем CACHE_CONTROL_HEADER и E_TAG
 * <p>
 * - созданная запись сохраняется в базу данных
 */
public final class CacheManager implements ICacheManager {
    private static final String CACHE_CONTROL_KEY1 = "max-age=";
    private static final String CACHE_CONTROL_KEY2 = "private, max-age=";
    private static final boolean DEBUG = false;
    private static final long CACHE_CONTROL_NO_CACHED = 0; //кешировать ответ на данный запрос не нужно

    /**
     * Ключ совпадает с ключом для хранения данных в самом кеше, их порядок не важен, поиск O(1)
     */
    private final Map<String, CacheInfo> mCacheInfoMap = new ConcurrentHashMap<String, CacheInfo>(500);
    /**
     * Мапа в которой хранятся ссылки на кэшированные сессии
     */
    private final Map<String, HashSet<CacheInfo>> mSessionCacheInfoMap = new ConcurrentHashMap<String, HashSet<CacheInfo>>();

    private final ICache mCache;
    private final DatabaseStorage mDatabase;

    private CacheManager(ICache cache, DatabaseStorage db) {
        mCache = cache;
        mDatabase = db;
    }

    private void addToSessionCache(String key, CacheInfo info) {
        if (mSessionCacheInfoMap.containsKey(key)) {
            mSessionCacheInfoMap.get(key).add(info);
        } else {
            HashSet<CacheInfo> set = new HashSet<CacheInfo>();
            set.add(info);
            mSessionCacheInfoMap.put(key, set);
        }
    }

    /**
     * Если кеш не существует, удаляем инфу, что таковой был
     */
    private void checkCache(@NonNull String url, boolean isCached) {
        // On a miss, the eTag and lifetime are reset so the next request is not sent with an eTag
        // for data that is gone. The reset is also written to the database. The session is kept.
        if (!isCached) {
            setCacheInfo(url, null, null, null);
        }
    }

    /**
     * Метод разбирает значение CacheControl заголовка и определяет период в течении которого
     * данный ответ от сервера не будет считаться устаревшим
     *
     * @param value заголовок
     * @return время устаревания, в миллисекундах
     */
    private static long getCacheControlHeaderValue(String value) {
        // 0 means "do not cache". Prefixes are matched case-insensitively, and the whole rest of
        // the header must parse as a number. For example, "Max-Age=60" gives 60000 ms, while
        // "max-age=60, public" or no header falls back to 0.
        long maxAge = CACHE_CONTROL_NO_CACHED;
        if (value != null) {
            if (value.toLowerCase().startsWith(CACHE_CONTROL_KEY1)) {
                maxAge = ParseUtils.tryParseLong(value.substring(CACHE_CONTROL_KEY1.length()), CACHE_CONTROL_NO_CACHED);
            } else if (value.toLowerCase().startsWith(CACHE_CONTROL_KEY2)) {
                maxAge = ParseUtils.tryParseLong(value.substring(CACHE_CONTROL_KEY2.length()), CACHE_CONTROL_NO_CACHED);
            }
        }

        // если задано время устаревания больше нуля, нужно перевести его в милисекунды
        if (maxAge > 0) {
            maxAge = maxAge * 1000;
        }
        return maxAge;
    }

    /**
     * Возвращает информацию о кеше из мапы, создавая её при отсутствии
     */
    @NonNull
    private CacheInfo getCacheInfo(String url) {
        CacheInfo cacheInfo = mCacheInfoMap.get(url);
        if (cacheInfo == null) {
            cacheInfo = new CacheInfo(url);
            mCacheInfoMap.put(url, cacheInfo);
        }
        return cacheInfo;
    }

    public static ICacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * @return true - можно кэшировать
     */
    private static boolean isCanCache(CacheInfo info) {
        return info != null;
    }

    /**
     * для дебага ничего не делаем
     */
    private static void doNothing(String tag, CacheInfo info) {

    }

    @Override
    public void clearHashMap() {
        // The session map and the stored objects are left unchanged.
        mCacheInfoMap.clear();
    }

    @Override
    public void clearSessionCache(@NonNull String sessionKey) {
        HashSet<CacheInfo> set = mSessionCacheInfoMap.get(sessionKey);
        if (set != null) {
            // Only the stored objects are removed. Their CacheInfo entries and this session set
            // stay in the maps.
            for (CacheInfo info : set) {
                mCache.removeObject(info.getKey());
            }
        }
    }

    @Override
    public <T> T[] getCachedArray(@NonNull String key, Class<T> cl) {
        if (GeneralConstants.DevelopOptions.sDisableCache) return null;

        final T[] array = mCache.getCachedArray(key, cl);
        checkCache(key, array != null);
        return array;
    }

    @Override
    public <T> T getCachedObject(@NonNull String key, Class<T> cl) {
        if (GeneralConstants.DevelopOptions.sDisableCache) return null;

        final T result = mCache.getCachedObject(key, cl);
        checkCache(key, result != null);
        return result;
    }

    @Override
    public String getETag(@NonNull String key) {
        // With the cache disabled no eTag is returned, so the request is not conditional.
        // Otherwise an entry is created on demand.
        return GeneralConstants.DevelopOptions.sDisableCache ? null : getCacheInfo(key).getETag();
    }

    @Override
    public <T> T[] getMemCachedArray(@NonNull String key) {
        if (GeneralConstants.DevelopOptions.sDisableCache) return null;

        return mCache.getMemCachedArray(key);
    }

    @Override
    public <T> T getMemCachedObject(@NonNull String key, Class<T> cl) {
        if (GeneralConstants.DevelopOptions.sDisableCache) return null;

        return mCache.getMemCachedObject(key, cl);
    }

    /**
     * Возвращает true, если кэширован результат любого запроса по переданному пути и не истек срок его годности
     */
    @Override
    public boolean isCacheNotExpired(String path) {
        // This lookup also creates and stores an empty entry for an unknown path. A zero create
        // time or zero lifetime counts as not cached.
        CacheInfo cacheInfo = getCacheInfo(path);
        boolean isCached = cacheInfo != null
                && cacheInfo.getCreateTimeStamp() != 0
                && cacheInfo.getLifeTime() != 0;

        // переопределяем isCached
        if (isCached
                && System.currentTimeMillis() - cacheInfo.getCreateTimeStamp() > cacheInfo.getLifeTime()) {
            isCached = false;
        }

        return isCached;
    }

    /**
     * Метод заполняет мапу с инфой о кеше значениями из базы.
     */
    @Override
    public void readAllFromDb() {
        // Only the info map is cleared. The session map keeps its sets, and entries read here are
        // added to them.
        mCacheInfoMap.clear();
        Collection<CacheInfo> allInfo = mDatabase.getAllCacheInfo();
        if (allInfo != null) {
            for (CacheInfo info : allInfo) {
                mCacheInfoMap.put(info.getKey(), info);
                String session = info.getSession();
                if (session != null) {
                    addToSessionCache(session, info);
                }
            }
        }
    }

    @Override
    public <T> void saveArray(@NonNull String key, T[] array, Class<T> cl) {
        if (isCanCache(getCacheInfo(key))) {
            mCache.saveObject(key, array, cl);
        } else {
            mCache.removeObject(key);
        }
    }

    @Override
    public <T> void saveObject(@NonNull String key, T object, Class<T> cl) {
        CacheInfo cacheInfo = getCacheInfo(key);

        // An empty BaseValue is not stored, and any earlier copy under this key is removed.
        boolean isEmpty = (object instanceof BaseValue ? ((BaseValue) object).isEmpty() : false);
        boolean canCache = isCanCache(cacheInfo) && !isEmpty;

        if (canCache) {
            mCache.saveObject(key, object, cl);
        } else {
            mCache.removeObject(key);
        }
    }

    @Override
    public void setCacheInfo(@NonNull String key, String eTag, String cacheControl, String session) {
        final CacheInfo cacheInfo = getCacheInfo(key);
        long maxAgeMs = getCacheControlHeaderValue(cacheControl);
        cacheInfo.setCacheControl(maxAgeMs);
        cacheInfo.setETag(eTag);
        mCacheInfoMap.put(cacheInfo.getKey(), cacheInfo);
        // если session == null, то в cacheInfo остаётся прежняя сессия
        if (session != null) {
            cacheInfo.setSession(session);
            addToSessionCache(session, cacheInfo);
        }

        // сохранение в базу выполняется в фоновом потоке
        ThreadUtils.runOnWorker(() -> mDatabase.saveOrUpdateCacheInfo(cacheInfo));
    }

    /**
     * The holder class creates the instance on the first getInstance call. Class initialization
     * makes this thread-safe.
     */
    public static class InstanceHolder {
        public static final CacheManager INSTANCE = new CacheManager(PersistCache.getInstance(), DatabaseStorageSqliteImpl.getInstance());

        private InstanceHolder() {
        }
    }
}
