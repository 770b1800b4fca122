package ru.valvonex.player.cache;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

/**
 * Shared ExoPlayer caches: LRU caches for playback (and for downloads) and persistent caches per
 * download folder. Every get is paired with a release under the same usage key.
 */
public interface VideoCacheProvider {

    /** Work done while a cache is held. */
    interface CacheRunner {
        void runWithCache(SimpleCache cache);
    }

    void initialize(Context context);

    SimpleCache getLRUCache(String usageKey, boolean forDownloads);

    void releaseLRUCache(String usageKey, boolean forDownloads);

    SimpleCache getPersistentCache(String cacheDirPath, String usageKey);

    void releasePersistentCache(String cacheDirPath, String usageKey);

    void runWithLRUCache(String usageKey, CacheRunner cacheRunner);

    void setLRUCacheMaxBytes(long maxSizeBytes);
}
