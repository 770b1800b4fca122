package ru.valvonex.storage.db;

import java.util.Collection;
import java.util.List;

import ru.valvonex.models.CookieSync;
import ru.valvonex.models.PreviousData;
import ru.valvonex.tools.cache.CacheInfo;

/** The SDK's own database: previous ad data, HTTP cache info and cookie sync URLs. */
public interface DatabaseStorage {

    PreviousData getPrevious(String siteId);

    void saveOrUpdateCacheInfo(CacheInfo cacheInfo);

    Collection<CacheInfo> getAllCacheInfo();

    void addCookieSyncUrl(String title, long expireTimestamp);

    List<CookieSync> getAllCookieSyncUrls();
}
