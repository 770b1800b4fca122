/*
 * Hands out ExoPlayer SimpleCache instances from a lazily created singleton, counting uses per
 * caller-supplied usage key. Two size-capped LRU caches, one for playback and one for downloads,
 * live in fixed folders under the app cache dir. Persistent caches with no eviction are created
 * per requested folder path and kept in a map. Each get passes through a lock wrapper into a
 * *Locked method, which creates the SimpleCacheHolder if it is absent and bumps its counter. Each
 * matching release lowers the counter; at zero the holder releases its cache and database, and the
 * provider forgets it so the next get builds a fresh one. initialize must receive a Context before
 * the first get.
 */
package ru.valvonex.player.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.logging.L;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public final class VideoCacheProviderImpl implements VideoCacheProvider {

    /**
     * Default LRU limit: 209715200 = 200 * 1024 * 1024 bytes, i.e. 200 MiB; setLRUCacheMaxBytes
     * can replace it.
     */
    public static final int DEFAULT_CACHE_SIZE_MAX_BYTES = 209715200;

    /**
     * File(parent, child) resolves this against the app cache dir, giving <cacheDir>/player, and
     * <cacheDir>/player_downloads for the downloads' LRU cache, as one folder holds one SimpleCache.
     */
    private static final String LRU_CACHE_SUBDIR_NAME = "/player";
    private static final long LOCK_TIMEOUT_MILLIS = 5000;

    /**
     * Persistent and LRU caches are guarded by separate lock wrappers, each built with
     * LOCK_TIMEOUT_MILLIS; the *Locked methods touch their maps and fields only from inside these
     * wrappers.
     */
    private final ThreadUtils.LockWrapper mPersistentCacheLockWrapper = new ThreadUtils.LockWrapper(LOCK_TIMEOUT_MILLIS);
    private final ThreadUtils.LockWrapper mLRUCacheLockWrapper = new ThreadUtils.LockWrapper(LOCK_TIMEOUT_MILLIS);

    /**
     * Keyed by folder path. An entry exists only while its holder has outstanding gets, since
     * releasePersistentCacheLocked removes it once the counter returns to zero.
     */
    private final Map<String, SimpleCacheHolder> mPersistentCacheMap = new HashMap<>();
    /**
     * Per-path log of the last 20 obtain/release messages, printed when a release finds no holder.
     * Entries are kept after the holder is removed, so the history spans recreations of the same
     * path.
     */
    private final Map<String, LinkedList<String>> mUsageKeysHistory = new HashMap<>();
    /**
     * Read only when an LRU holder is constructed, so an existing holder keeps the size it was
     * built with.
     */
    private long mLRUCacheMaxBytes = DEFAULT_CACHE_SIZE_MAX_BYTES;
    /**
     * Null until the first get and again after the last release; getLRUCacheLocked recreates it on
     * demand.
     */
    private SimpleCacheHolder mLRUSimpleCacheHolder;
    private SimpleCacheHolder mLRUSimpleCacheHolderForDownloads;

    private Context mContext;

    private VideoCacheProviderImpl() {}

    public static VideoCacheProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Picks the playback or downloads holder, creating it from mContext and mLRUCacheMaxBytes when
     * the field is null. It then counts one more usage under usageKey and returns that holder's
     * cache. Without a Context it reports through Assert.fail and returns null if that call
     * returns.
     */
    private SimpleCache getLRUCacheLocked(boolean forDownloads, String usageKey) throws Exception {
        if (mContext == null) {
            Assert.fail("Context is null, initialize cache provider as there is no cachePath to create LRU cache.");
            return null;
        }
        final SimpleCacheHolder lruSimpleCacheHolder;
        if (forDownloads) {
            if (mLRUSimpleCacheHolderForDownloads == null) {
                mLRUSimpleCacheHolderForDownloads = SimpleCacheHolder.createLRUCache(mContext, mLRUCacheMaxBytes, forDownloads);
            }
            lruSimpleCacheHolder = mLRUSimpleCacheHolderForDownloads;
        } else {
            if (mLRUSimpleCacheHolder == null) {
                mLRUSimpleCacheHolder = SimpleCacheHolder.createLRUCache(mContext, mLRUCacheMaxBytes, forDownloads);
            }
            lruSimpleCacheHolder = mLRUSimpleCacheHolder;
        }
        return lruSimpleCacheHolder.getCacheAndIncrementCounter(usageKey);
    }

    /**
     * Nulling the field once the holder has released its cache keeps the released SimpleCache from
     * being handed out again; the next get then builds a new one over the same folder.
     */
    private void releaseLRUCacheLocked(boolean forDownloads, String usageKey) {
        final SimpleCacheHolder simpleCacheHolder = forDownloads ? mLRUSimpleCacheHolderForDownloads : mLRUSimpleCacheHolder;
        if (simpleCacheHolder != null) {
            final boolean cacheWasReleased = simpleCacheHolder.tryToReleaseAndDecrementCounter(usageKey);
            if (cacheWasReleased) {
                if (forDownloads) {
                    mLRUSimpleCacheHolderForDownloads = null;
                } else {
                    mLRUSimpleCacheHolder = null;
                }
            }
        } else {
            Assert.fail("Trying to release already released LRU cache! Consider check get / release calls inequality");
        }
    }

    /**
     * Same lifecycle as the LRU path but keyed by folder. A repeated path reuses its existing
     * holder, so the context check only matters when a new holder must be built. The obtain is
     * logged in the path history before the counter is incremented.
     */
    private SimpleCache getPersistentCacheLocked(String path, String usageKey) throws Exception {
        final SimpleCacheHolder simpleCacheHolder;
        if (!mPersistentCacheMap.containsKey(path)) {
            if (mContext == null) {
                Assert.fail("Context is null, initialize cache provider to create persistent cache.");
                return null;
            }
            simpleCacheHolder = SimpleCacheHolder.createPersistentCache(path, mContext);
            mPersistentCacheMap.put(path, simpleCacheHolder);
        } else {
            simpleCacheHolder = mPersistentCacheMap.get(path);
        }
        addHistory(path, "obtain " + usageKey);
        return simpleCacheHolder.getCacheAndIncrementCounter(usageKey);
    }

    /**
     * Removing the map entry on the final release lets a later get for the same path create a new
     * holder. A release for a path with no holder is reported together with that path's recent
     * history.
     */
    private void releasePersistentCacheLocked(String path, String usageKey) {
        SimpleCacheHolder simpleCacheHolder = mPersistentCacheMap.get(path);
        if (simpleCacheHolder != null) {
            addHistory(path, "release " + usageKey);
            final boolean cacheWasReleased = simpleCacheHolder.tryToReleaseAndDecrementCounter(usageKey);
            if (cacheWasReleased) {
                mPersistentCacheMap.remove(path);
            }
        } else {
            Assert.fail("Trying to release already released persistent cache! path: " + path + "history: " + StringUtils.tryToString(mUsageKeysHistory.get(path)));
        }
    }

    /**
     * The map lock covers only the lookup and creation of the path's list; appends use the list's
     * own lock. The list is bounded to 20: adding the 21st message drops the oldest, leaving 20.
     */
    private void addHistory(String path, String message) {
        LinkedList<String> messages;
        synchronized (mUsageKeysHistory) {
            messages = mUsageKeysHistory.get(path);
            if (messages == null) {
                messages = new LinkedList<>();
                mUsageKeysHistory.put(path, messages);
            }
        }
        synchronized (messages) {
            messages.addLast(message);
            if (messages.size() > 20) {
                messages.removeFirst();
            }
        }
    }

    @Override
    public SimpleCache getLRUCache(String usageKey, boolean forDownloads) {
        // Main-thread calls are rejected because a get may construct a SimpleCache and its
        // database provider.
        ThreadUtils.assertNotMainThread();
        Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
        return mLRUCacheLockWrapper.syncCall(() -> getLRUCacheLocked(forDownloads, usageKey));
    }

    @Override
    public void releaseLRUCache(String usageKey, boolean forDownloads) {
        ThreadUtils.assertNotMainThread();
        Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
        mLRUCacheLockWrapper.sync(() -> releaseLRUCacheLocked(forDownloads, usageKey));
    }

    @Override
    public SimpleCache getPersistentCache(String cacheDirPath, String usageKey) {
        ThreadUtils.assertNotMainThread();
        Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
        Assert.assertFalse("path can't be empty", TextUtils.isEmpty(cacheDirPath));
        return mPersistentCacheLockWrapper.syncCall(() -> getPersistentCacheLocked(cacheDirPath, usageKey));
    }

    @Override
    public void releasePersistentCache(String cacheDirPath, String usageKey) {
        ThreadUtils.assertNotMainThread();
        Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
        Assert.assertFalse("path can't be empty", TextUtils.isEmpty(cacheDirPath));
        mPersistentCacheLockWrapper.sync(() -> releasePersistentCacheLocked(cacheDirPath, usageKey));
    }

    /**
     * Always uses the playback LRU cache. The finally block releases only when a cache was
     * actually obtained, so neither a null result nor a throwing runner unbalances the counter.
     */
    @Override
    public void runWithLRUCache(String usageKey, CacheRunner cacheRunner) {
        Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
        SimpleCache lruCache = null;
        try {
            lruCache = getLRUCache(usageKey, false);
            if (lruCache != null) {
                cacheRunner.runWithCache(lruCache);
            }
        } finally {
            if (lruCache != null) {
                releaseLRUCache(usageKey, false);
            }
        }
    }

    /**
     * Stores the Context used for getCacheDir and for the SQLite helpers; any get made before this
     * call fails its context check.
     */
    @Override
    public void initialize(Context context) {
        mContext = context;
    }

    @Override
    public void setLRUCacheMaxBytes(long maxSizeBytes) {
        // Only the playback holder is checked. The new limit applies to LRU holders created after
        // this call, including one rebuilt after the current holder is fully released.
        if (mLRUSimpleCacheHolder != null) {
            Assert.fail("Max bytes changed while video cache instance already exists!");
        }
        mLRUCacheMaxBytes = maxSizeBytes;
    }

    /**
     * Wraps one SimpleCache and its database provider with a single usage counter shared by all
     * keys. mUsages and mRemovedUsages store an Error for each get and each release, so their
     * stack traces can be printed when the counts go wrong.
     */
    public static final class SimpleCacheHolder {

        /**
         * More than 5 outstanding gets on one holder triggers the diagnostic dump in
         * getCacheAndIncrementCounter.
         */
        private static final int MAX_CACHE_USAGE_COUNTER = 5;

        private final String mPath;
        private final AtomicInteger mUsageCounter = new AtomicInteger(0);
        /**
         * Per key, a stack of Errors captured at each unmatched get; a release pops the most
         * recent one.
         */
        private final Map<String, List<java.lang.Error>> mUsages = new HashMap<>();
        /**
         * Per key, an Error captured at every release; this map is never trimmed.
         */
        private final Map<String, List<java.lang.Error>> mRemovedUsages = new HashMap<>();
        private final CustomNamedExoDbProvider mDatabaseProvider;
        private SimpleCache mCache;

        /**
         * Persistent variant: the cache sits in the given folder with a NoOpCacheEvictor, so
         * nothing is evicted for size.
         */
        private SimpleCacheHolder(String path, Context context, boolean forDownloads) {
            mPath = path;
            mDatabaseProvider = createDatabaseProvider(context, forDownloads);
            mCache = new SimpleCache(new File(path), new NoOpCacheEvictor(), mDatabaseProvider);
        }

        /**
         * LRU variant: the folder is <cacheDir>/player or <cacheDir>/player_downloads. A
         * LeastRecentlyUsedCacheEvictor drops the least recently used content once the cache
         * exceeds cacheSizeMaxBytes.
         */
        private SimpleCacheHolder(Context context, long cacheSizeMaxBytes, boolean forDownloads) {
            final File path = new File(context.getCacheDir(), forDownloads ? LRU_CACHE_SUBDIR_NAME + "_downloads" : LRU_CACHE_SUBDIR_NAME);
            mPath = path.getAbsolutePath();
            L.l4("creating cache", mPath);
            mDatabaseProvider = createDatabaseProvider(context, forDownloads);
            mCache = new SimpleCache(path, new LeastRecentlyUsedCacheEvictor(cacheSizeMaxBytes), mDatabaseProvider);
        }

        private static SimpleCacheHolder createLRUCache(Context context, long cacheMaxSizeBytes, boolean forDownloads) {
            return new SimpleCacheHolder(context, cacheMaxSizeBytes, forDownloads);
        }

        /**
         * Persistent caches pass forDownloads = true, so they use the same exoplayer_downloads.db
         * file as the downloads LRU cache.
         */
        private static SimpleCacheHolder createPersistentCache(String path, Context context) {
            return new SimpleCacheHolder(path, context, true);
        }

        @NonNull
        private static CustomNamedExoDbProvider createDatabaseProvider(Context context, boolean forDownloads) {
            return new CustomNamedExoDbProvider(context, forDownloads);
        }

        private SimpleCache getCacheAndIncrementCounter(String usageKey) {
            Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
            // The increment sits inside the assertion's argument, so it runs whether or not the
            // check passes. For example, a sixth outstanding get makes the counter 6, fails the
            // check and leads to the dump below.
            Assert.assertTrue("Usage counter is too big. Consider to check whether video cache get...() method called too much.", mUsageCounter.incrementAndGet() <= MAX_CACHE_USAGE_COUNTER);
            synchronized (mUsages) {
                List<java.lang.Error> usages = mUsages.get(usageKey);
                // A newly created list is not yet in the map, which is why put runs after the add
                // on every call.
                if (usages == null) {
                    usages = new ArrayList<>();
                }
                usages.add(new java.lang.Error());
                mUsages.put(usageKey, usages);
                if (mUsageCounter.get() > MAX_CACHE_USAGE_COUNTER) {
                    // The dump gives the path and the number of keys, then each key's outstanding
                    // count with every captured trace, then the same for recorded releases.
                    final StringBuilder sb = new StringBuilder();
                    sb.append(mPath)
                            .append("\nToo many usages! ")
                            .append(mUsages.size());
                    final Set<Map.Entry<String, List<java.lang.Error>>> entries = mUsages.entrySet();
                    for (Map.Entry<String, List<java.lang.Error>> entry : entries) {
                        sb.append(" ").append(entry.getKey()).append(" ").append(entry.getValue().size());
                        List<java.lang.Error> value = entry.getValue();
                        int valueSize = value.size();
                        for (int i = 0; i < valueSize; i++) {
                            java.lang.Error error = value.get(i);
                            sb.append(" ").append(i).append(" ").append(entry.getKey()).append(ExceptionsUtils.getIviTrace(error));
                        }
                    }

                    sb.append(" removed: ").append(mRemovedUsages.size());
                    for (Map.Entry<String, List<java.lang.Error>> removed : mRemovedUsages.entrySet()) {
                        sb.append(" ").append(removed.getKey()).append(" ").append(removed.getValue().size());
                        final List<java.lang.Error> value = removed.getValue();
                        int valueSize = value.size();
                        for (int i = 0; i < valueSize; i++) {
                            java.lang.Error error = value.get(i);
                            sb.append(" ").append(i).append(" ").append(removed.getKey()).append(ExceptionsUtils.getIviTrace(error));
                        }
                    }
                    Assert.fail(sb.toString());
                }
            }
            return mCache;
        }

        private boolean tryToReleaseAndDecrementCounter(String usageKey) {
            Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
            // As with the get, the decrement runs as part of the assertion. The counter is a total
            // across keys, so a release under a key with no outstanding get still lowers it and is
            // only reported below.
            Assert.assertTrue("Usage counter is less than zero! Too much of video cache release...() method calls.", mUsageCounter.decrementAndGet() >= 0);
            synchronized (mUsages) {
                List<java.lang.Error> usage = mUsages.get(usageKey);
                // A matched release pops that key's latest get trace and records its own trace;
                // otherwise the dump lists every recorded release per key.
                if (usage != null && !usage.isEmpty()) {
                    usage.remove(usage.size() - 1);
                    List<java.lang.Error> removed = mRemovedUsages.get(usageKey);
                    if (removed == null) {
                        removed = new ArrayList<>();
                    }
                    removed.add(new java.lang.Error());
                    mRemovedUsages.put(usageKey, removed);
                } else {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("released too many times ").append(usageKey);
                    sb.append(" removed: ").append(mRemovedUsages.size());
                    for (Map.Entry<String, List<java.lang.Error>> entry : mRemovedUsages.entrySet()) {
                        sb.append(" ").append(entry.getKey()).append(" ").append(entry.getValue().size());
                        final List<java.lang.Error> value = entry.getValue();
                        for (java.lang.Error error : value) {
                            sb.append(" ").append(entry.getKey()).append(ExceptionsUtils.getIviTrace(error));
                        }
                    }
                    Assert.fail(sb.toString());
                }
            }
            // At zero the cache is released before its database provider, each in its own try, so
            // a failing cache release still closes the database. Returning true tells the provider
            // to drop this holder.
            if (mUsageCounter.get() == 0) {
                Assert.safelyRunTask(() -> {
                    ThreadUtils.assertNotMainThread();
                    try {
                        L.l4("releasing cache", mPath, mUsageCounter.get(), usageKey, mUsages);
                        final SimpleCache cache = mCache;
                        cache.release();
                    } catch (Throwable e) {
                        Assert.fail("failed to release cache\nusages=" + mUsages.size() + "\npath=" + mPath + "\nkeys=" + mUsages.keySet(), e);
                    }
                    try {
                        mDatabaseProvider.release();
                    } catch (Throwable e) {
                        Assert.fail("failed to close db\ndb=" + mDatabaseProvider + "\nusages=" + mUsages.size() + "\npath=" + mPath + "\nkeys=" + mUsages.keySet(), e);
                    }
                });
                return true;
            }
            return false;
        }

        /**
         * Adapts an SQLiteOpenHelper to ExoPlayer's DatabaseProvider, naming the file by the
         * downloads flag.
         */
        public static class CustomNamedExoDbProvider implements DatabaseProvider {
            private final SQLiteOpenHelper mSqliteHelper;
            private final Context mContext;
            private final boolean mForDownloads;

            @Override
            public String toString() {
                return "CustomNamedExoDbProvider{" +
                        "mForDownloads=" + mForDownloads +
                        '}';
            }

            public CustomNamedExoDbProvider(Context context, boolean forDownloads) {
                this.mContext = context;
                this.mForDownloads = forDownloads;
                // Version 1 with no-op create and upgrade, so the helper supplies only the
                // database file. That file is opened on the first get*Database call, not in this
                // constructor.
                mSqliteHelper = new SQLiteOpenHelper(mContext, forDownloads ? "exoplayer_downloads.db" : "exoplayer_cache.db",
                        null, 1) {

                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // Do nothing.
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        // Do nothing.
                    }
                };
            }

            @NonNull
            @Override
            public SQLiteDatabase getReadableDatabase() {
                return mSqliteHelper.getReadableDatabase();
            }

            @NonNull
            @Override
            public SQLiteDatabase getWritableDatabase() {
                return mSqliteHelper.getWritableDatabase();
            }

            /**
             * Closes the helper; the holder calls this only after releasing its SimpleCache.
             */
            public void release() {
                mSqliteHelper.close();
            }
        }
    }

    /**
     * Lazy singleton: INSTANCE is built when Holder is first loaded, i.e. on the first getInstance
     * call, and the JVM runs that class initialization once.
     */
    public static class Holder {

        private static final VideoCacheProvider INSTANCE = new VideoCacheProviderImpl();

        private Holder() {}
    }
}
