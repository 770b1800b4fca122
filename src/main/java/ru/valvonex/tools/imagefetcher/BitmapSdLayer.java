/*
 * Runs one background worker that resolves image callbacks from local storage before it falls back
 * to the network. Callers hand callbacks to enque. While the layer is paused they are parked in a
 * shared list and re-queued on resume; otherwise they go onto a deque that the worker drains from
 * its tail, so the newest request is served first. For each callback the worker tries the
 * processed-image cache, then the plain memory and disk caches, then an in-flight prefetch, and
 * finally the network layer.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.NamedThreadFactory;

public final class BitmapSdLayer {
    /**
     * The worker loop uses this with TimeUnit.DAYS, so each poll waits up to 1000 days for a task.
     */
    public static final long                    INFINITY_AWAIT_TIME    = 1000L;
    private static final BitmapSdLayer          INSTANCE               = new BitmapSdLayer();
    /**
     * Holds callbacks received while paused; access is guarded by synchronizing on the list
     * itself.
     */
    private static final Collection<ImageFetcherCallback>    PAUSED_TASKS_CALLBACKS = new ArrayList<>();
    private static volatile boolean             sIsPaused              = false;
    private final BlockingDeque<ImageFetcherCallback> mCallbacks = new LinkedBlockingDeque<>();

    /**
     * Looks for a processed result stored under the url plus the processor's cache key, first in
     * memory and then on disk, and reports it with the original url. Returns true when the
     * callback needs nothing more, including when it is cancelled, so the chain in loadFromSd
     * stops.
     */
    public static boolean tryImageProcessor(ImageFetcherCallback cb) {
        if (cb.isCancelled()) {
            return true;
        }
        final String url = cb.getUrl();
        final ImageCache cache = ImageCache.getInstance();
        if ((cb instanceof ImageProcessorCallback)) {
            ImageProcessorCallback pcb = (ImageProcessorCallback) cb;
            String derivedUrl = url + pcb.provideCacheKey();
            Bitmap bitmap = cache.getFromMemCache(derivedUrl);
            if (bitmap != null) {
                pcb.onTaskFinished(bitmap, url, false);
                return true;
            }
            if (cache.existsInDiskCache(derivedUrl)) {
                bitmap = cache.loadFromFileCache(derivedUrl, false);
                if (bitmap != null) {
                    pcb.onTaskFinished(bitmap, url, false);
                    return true;
                }
            }
        }
        return false;
    }

    private BitmapSdLayer() {
        new NamedThreadFactory("bitmap sd receiver").fast().newThread(() -> {
            //noinspection InfiniteLoopStatement
            while (true) {
                try {
                    ImageFetcherCallback poll = mCallbacks.pollLast(INFINITY_AWAIT_TIME, TimeUnit.DAYS);
                    loadFromSd(poll);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void clearPausedTasks() {
        synchronized (PAUSED_TASKS_CALLBACKS) {
            PAUSED_TASKS_CALLBACKS.clear();
        }
    }

    private void enqueTask(ImageFetcherCallback callback) {
        try {
            mCallbacks.putLast(callback);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static BitmapSdLayer getInstance() {
        return INSTANCE;
    }

    private static void loadFromSd(ImageFetcherCallback cb) {
        // Each step returns true once it has taken over the callback, so only a request missed by
        // every cache and not already being prefetched reaches the network.
        if (tryImageProcessor(cb)) {
            return;
        }
        if (tryLoadSd(cb)) {
            return;
        }
        if (Prefetcher.getInstance().subscribeIfPrefetching(cb)) {
            return;
        }
        BitmapNetLayer.getInstance().enque(cb);
    }

    public static void setIsPaused(boolean isPaused) {
        final boolean wasResumed = sIsPaused && !isPaused;
        sIsPaused = isPaused;
        if (wasResumed) {
            ImageFetcherCallback[] tasks;
            synchronized (PAUSED_TASKS_CALLBACKS) {
                tasks = PAUSED_TASKS_CALLBACKS.toArray(new ImageFetcherCallback[PAUSED_TASKS_CALLBACKS.size()]);
                PAUSED_TASKS_CALLBACKS.clear();
            }
            // The worker takes from the tail, so re-queuing in reverse makes parked tasks A, B, C
            // run as A, B, C.
            for (int i = tasks.length - 1; i >= 0; i--) {
                INSTANCE.enqueTask(tasks[i]);
            }
        }
    }

    /**
     * Cancelled callbacks get the same shortcut as in tryImageProcessor. A disk hit goes through
     * the one-argument loadFromFileCache, which also puts the bitmap in memory and starts scrap
     * creation.
     */
    public static boolean tryLoadSd(ImageFetcherCallback cb) {
        if (cb.isCancelled()) {
            return true;
        }
        final String url = cb.getUrl();
        final ImageCache cache = ImageCache.getInstance();
        final Bitmap bitmap = cache.getFromMemCache(url);
        if (bitmap == null) {
            final Bitmap bitmapFile = cache.loadFromFileCache(url);
            if (bitmapFile != null) {
                cb.onImageLoadingEnded(bitmapFile, url, false);
                return true;
            }
        } else {
            cb.onImageLoadingEnded(bitmap, url, false);
            return true;
        }
        return false;
    }

    public void enque(ImageFetcherCallback imageLoadingTask) {
        if (sIsPaused) {
            synchronized (PAUSED_TASKS_CALLBACKS) {
                // The flag is checked again under the lock. If a resume cleared it and drained the
                // list in between, the task goes straight to the queue instead of into a list that
                // will not be drained again.
                if (sIsPaused) {
                    PAUSED_TASKS_CALLBACKS.add(imageLoadingTask);
                    return;
                }
            }
        }
        enqueTask(imageLoadingTask);
    }
}
