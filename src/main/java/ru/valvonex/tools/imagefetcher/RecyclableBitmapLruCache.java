package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.util.LruCache;

import ru.valvonex.utils.BitmapUtils;

/**
 * <p>
 *     LRU Cache, that supports recycling evicted bitmaps after they were removed from the cache.
 * </p>
 */
public class RecyclableBitmapLruCache extends LruCache<String, Bitmap> {

    public interface EvictedListener {
        void onEvictedFromCache(Bitmap evictedBitmap);
    }

    private final EvictedListener mEvictedListener;

    @Override
    public void entryRemoved(final boolean evicted, final String key, final Bitmap oldValue, final Bitmap newValue) {
        // Called on eviction, explicit removal and replacement alike, and the listener receives
        // the old bitmap regardless of the evicted flag.
        if(mEvictedListener != null){
            mEvictedListener.onEvictedFromCache(oldValue);
        }
    }

    @Override
    public int sizeOf(final String key, final Bitmap bitmap) {
        final int bitmapSizeBytes = BitmapUtils.getBitmapSizeBytes(bitmap);
        // a zero size is counted as 1
        if(bitmapSizeBytes == 0){
            return 1;
        }
        return bitmapSizeBytes;
    }

    /**
     * maxSize is measured in the units returned by sizeOf, which are bitmap bytes.
     */
    public RecyclableBitmapLruCache(final int maxSize, final EvictedListener evictedListener) {
        super(maxSize);
        mEvictedListener = evictedListener;
    }
}
