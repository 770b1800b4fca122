/*
 * Front end for image loading that decides, per request, whether an image can be delivered at once
 * or must go through the background layers. loadImage cancels any pending prefetch for the url and
 * answers from the memory cache when it can. Otherwise it shows a placeholder scrap and queues the
 * callback on the SD layer. Static methods pause, resume or tear down the prefetcher and both
 * layers together.
 */
package ru.valvonex.tools.imagefetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import ru.valvonex.tools.EventBus;

public class ImageFetcher {
    private static final Object INSTANCE_LOCK = new Object();
    private static volatile ImageFetcher sInstance;
    private final ImageCache mImageCache;
    private final Prefetcher mPrefetcher = Prefetcher.getInstance();


    /**
     * Uses double-checked locking on the volatile field; this variant takes its context from the
     * event bus.
     */
    public static ImageFetcher getInstance() {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {

                    sInstance = new ImageFetcher(EventBus.getInst().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public static ImageFetcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new ImageFetcher(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is public, so extra fetchers can be built. All of them share the ImageCache
     * singleton, which uses only the context from whichever call creates it first.
     */
    public ImageFetcher(Context context) {
        mImageCache = ImageCache.getInstance(context);
    }

    /**
     * After this, the next getInstance call builds a new fetcher, and parked callbacks in both
     * layers are dropped without being called.
     */
    public static void close() {
        sInstance = null;
        Prefetcher.getInstance().cancelPendingPrefetches();
        BitmapSdLayer.clearPausedTasks();
        BitmapNetLayer.clearPausedTasks();
    }

    /**
     * Connectivity pauses only the network layer, unlike setIsPaused.
     */
    public static void setIsConnected(boolean isConnected) {
        BitmapNetLayer.getInstance().setIsPaused(!isConnected);
    }

    public static void setIsPaused(boolean isPaused) {
        Prefetcher.getInstance().setIsPaused(isPaused);
        BitmapSdLayer.setIsPaused(isPaused);
        BitmapNetLayer.getInstance().setIsPaused(isPaused);
    }

    public void clearMemCache() {
        ImageCache.getInstance().clearMemCache();
    }

    /**
     * Checks membership first, unlike getImageFromCache, which asks the pool directly.
     */
    public Bitmap getFromMemCache(String url) {
        if (mImageCache.isInMemBitmapCache(url)) {
            return mImageCache.getFromMemCache(url);
        }
        return null;
    }

    public Bitmap getImageFromCache(String url) {
        return mImageCache.getFromMemCache(url);
    }

    public Bitmap getScrapFromCache(String url) {
        return mImageCache.getHolderImage(url);
    }

    public void loadImage(String url, ImageFetcherCallback callback) {

        mPrefetcher.cancel(url);
        if (callback != null) {
            callback.setUrl(url);
        }
        // An empty url is answered at once with a null bitmap. With no callback, an empty url
        // falls through to disk prefetching.
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.onImageLoadingEnded(null, null, false);
            return;
        }
        if (callback != null && callback.isCancelled()) {
            return;
        }

        if (callback instanceof ImageProcessorCallback) {
            ImageProcessorCallback processorCallback = ((ImageProcessorCallback) callback);
            if (processorCallback.tryLoadProcessedImage()) {
                return;
            }
        }
        if (callback == null) {
            mPrefetcher.tryPrefetchFromDisk(url);
        } else {
            final Bitmap memCachedBitmap = mImageCache.getFromMemCache(url);
            if (memCachedBitmap != null) {
                // The last argument is true here, while the SD layer passes false.
                callback.onImageLoadingEnded(memCachedBitmap, url, true);
            } else {
                // The holder may be null when neither scrap size is cached.
                callback.onApplyHolderBitmap(mImageCache.getHolderImage(url));
                BitmapSdLayer.getInstance().enque(callback);
            }
        }
    }

    public void putToCache(String url, Bitmap bitmap) {
        mImageCache.putToCache(url, bitmap);
    }
}
