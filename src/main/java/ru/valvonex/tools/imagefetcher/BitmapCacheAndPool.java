/*
 * Caches bitmaps by URL in an LRU cache and tracks, per bitmap instance, the tags of the views
 * using it. An evicted bitmap goes to a bounded reuse pool at once when unused, or later when its
 * last usage is dropped. pollFromPool hands out pooled bitmaps of an exact size. All public
 * methods lock on this instance.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ru.valvonex.utils.Assert;

/**
 * Memory cache of bitmaps by URL plus a pool of evicted bitmaps for reuse. A bitmap is pooled only
 * once no view uses it (usages are counted by tag).
 */
public final class BitmapCacheAndPool implements RecyclableBitmapLruCache.EvictedListener {

    private final RecyclableBitmapLruCache mCache;
    private final LinkedList<Bitmap> mPool = new LinkedList<>();
    private final int mMaxPoolSize;
    /**
     * Keyed by identity, so two equal bitmaps are counted apart. Each list keeps duplicates, so a
     * tag used twice must be dropped twice.
     */
    private final Map<Bitmap, List<String>> mUsages = new IdentityHashMap<>();

    public BitmapCacheAndPool(int cacheSizeBytes, int maxPoolSize) {
        // A non-positive size is raised to 1.
        mCache = new RecyclableBitmapLruCache(Math.max(1, cacheSizeBytes), this);
        mMaxPoolSize = maxPoolSize;
    }

    public synchronized void add(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) mCache.put(url, bitmap);
    }

    public synchronized boolean contains(String url) {
        return url != null && mCache.get(url) != null;
    }

    public synchronized boolean contains(Bitmap bitmap) {
        return bitmap != null && mCache.snapshot().containsValue(bitmap);
    }

    /** The cached bitmap of the URL, counted as used by the tag; null when not cached. */
    public synchronized Bitmap getAndNotifyUsed(String url, String usageTag) {
        final Bitmap bitmap = url == null ? null : mCache.get(url);
        if (bitmap != null) notifyUsed(bitmap, usageTag);
        return bitmap;
    }

    public synchronized void notifyUsed(Bitmap bitmap, String usageTag) {
        List<String> usages = mUsages.get(bitmap);
        if (usages == null) {
            usages = new ArrayList<>();
            mUsages.put(bitmap, usages);
        }
        usages.add(usageTag);
    }

    /** Drops one usage of the tag; an evicted bitmap nobody uses any more goes to the pool. */
    public synchronized void notifyUnused(Bitmap bitmap, String usageTag) {
        final List<String> usages = mUsages.get(bitmap);
        if (usages != null) {
            usages.remove(usageTag);
            if (usages.isEmpty()) {
                mUsages.remove(bitmap);
                // A bitmap still in the cache stays out of the pool; one evicted while in use is
                // pooled here, when its last tag goes.
                if (!mCache.snapshot().containsValue(bitmap)) putToPool(bitmap);
            }
        }
    }

    public synchronized Collection<String> getUsages(Bitmap bitmap) {
        final List<String> usages = mUsages.get(bitmap);
        // Returns a copy, so callers can't change the recorded usages.
        return usages == null ? new ArrayList<>() : new ArrayList<>(usages);
    }

    public synchronized void assertNotUsed(Bitmap bitmap, String usageTag) {
        final List<String> usages = mUsages.get(bitmap);
        Assert.assertTrue("bitmap is still used: " + usages + " at " + usageTag, usages == null || usages.isEmpty());
    }

    public synchronized boolean assertUsed(Bitmap bitmap, String usageTag) {
        final List<String> usages = mUsages.get(bitmap);
        final boolean used = usages != null && !usages.isEmpty();
        Assert.assertTrue("bitmap is not used at " + usageTag, used);
        return used;
    }

    /** A pooled mutable bitmap of exactly this size to decode into, or null. */
    public synchronized Bitmap pollFromPool(int width, int height) {
        // Walks from the most recently pooled bitmap and drops recycled ones it passes; bitmaps of
        // another size, or immutable ones, stay in the pool.
        for (Iterator<Bitmap> it = mPool.iterator(); it.hasNext(); ) {
            final Bitmap bitmap = it.next();
            if (bitmap.isRecycled()) {
                it.remove();
            } else if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.isMutable()) {
                it.remove();
                return bitmap;
            }
        }
        return null;
    }

    public synchronized void clear() {
        // The pool is cleared after the eviction, so it ends empty whatever the eviction put into
        // it.
        mCache.evictAll();
        mPool.clear();
    }

    @Override
    public synchronized void onEvictedFromCache(Bitmap evictedBitmap) {
        final List<String> usages = mUsages.get(evictedBitmap);
        // A bitmap still in use is left alone here; notifyUnused pools it once its last tag is
        // dropped.
        if (evictedBitmap != null && (usages == null || usages.isEmpty())) putToPool(evictedBitmap);
    }

    private void putToPool(Bitmap bitmap) {
        // Recycled and immutable bitmaps can't be decoded into, and a bitmap already pooled is not
        // added twice.
        if (bitmap.isRecycled() || !bitmap.isMutable() || mPool.contains(bitmap)) return;
        // The newest goes first and, past mMaxPoolSize, the oldest are dropped from the end. With
        // a maximum of 3, adding a fourth drops the oldest; a maximum of 0 keeps nothing.
        mPool.addFirst(bitmap);
        while (mPool.size() > mMaxPoolSize) mPool.removeLast();
    }
}
