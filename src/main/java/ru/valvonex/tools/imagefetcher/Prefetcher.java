/*
 * Keeps ImageCache warm for image URLs before they are needed. A dedicated thread takes URLs
 * newest-first from mCallbacks and skips cancelled ones. While paused it parks them in
 * mPausedTasks; otherwise it builds scraps from the disk file or a fresh download, then a normal
 * bitmap if one was requested. Bulk enqueue and cancel run on a single-thread pool, and each
 * enqueue also asks for a low-priority disk prefetch. Callers can subscribe to a running download
 * and get their callback replayed through ImageFetcher when it ends.
 */
package ru.valvonex.tools.imagefetcher;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.ThreadUtils;

public final class Prefetcher {

    /**
     * Eager singleton: the constructor starts the worker thread when the class is loaded.
     */
    private static final Prefetcher INSTANCE = new Prefetcher();

    /**
     * Runs the array forms of enque and cancel one at a time in submission order, so a cancel
     * submitted after an enqueue of the same URLs is applied after it.
     */
    private static final ExecutorService PREFETCH_TASKS_POOL =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("PREFETCH_TASKS_POOL"));

    private static final ExecutorService LO_PREFETCH_TASKS_POOL =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("LO_PREFETCH_TASKS_POOL"));

    /**
     * Read as days by pollLast, so the worker in effect waits until a URL arrives.
     */
    private static final long INFINITY_AWAIT_TIME = 1000L;

    //Просто урлы для prefetch-a
    private final Collection<String> mCancelledTasks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Entries are added with add(), whose false result tells a second pass that the URL is already
     * being handled.
     */
    private final Collection<String> mPausedTasks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Collection<String> mPrefetchQue = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Collection<String> mPrefetchQueScraps = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // После prefetch-a скрапы(сжатые битмапы) их надо еще раз прогнать чтоб готовые битмапы появились
    private final Collection<String> mPrefetchNormal = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Holds URLs while downloadAndPrefetch is fetching them; subscribeIfPrefetching reads it.
     */
    private final Set<String> mDownloading = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Both writers lock on this map, and each inner HashSet is touched only under that lock.
     */
    private final Map<String, Set<ImageFetcherCallback>> mListeners = new ConcurrentHashMap<>();
    /**
     * Written with putLast and read with pollLast, so the most recent request is served first.
     */
    private final BlockingDeque<String> mCallbacks = new LinkedBlockingDeque<>();

    private volatile boolean mIsPaused = false;

    private Prefetcher() {
        final NamedThreadFactory namedThreadFactory = new NamedThreadFactory("prefetcher");

        namedThreadFactory.newThread(() -> {
            String url;
            while (true) {
                try {
                    url = mCallbacks.pollLast(INFINITY_AWAIT_TIME, TimeUnit.DAYS);
                    if (mCancelledTasks.contains(url)) {
                        continue;
                    }
                    // Sends the URL back through enque, which stores it in mPausedTasks until a
                    // resume.
                    if (isPaused()) {
                        enque(url);
                    } else {
                        doPrefetch(url);
                        // After each prefetch, drains any URLs that were parked during a pause.
                        resumePausedTasks();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Queued copies stay in mCallbacks and are skipped when polled. The mark stays until
     * cancelPendingPrefetches, so enqueuing the URL again does not undo it.
     */
    public void cancel(final String url) {
        if (url == null) return;
        mCancelledTasks.add(url);
        mPausedTasks.remove(url);
        mPrefetchQue.remove(url);
        mPrefetchQueScraps.remove(url);
        mPrefetchNormal.remove(url);
    }

    public void enque(final String url) {
        // Global switch: with the prefetcher disabled, nothing is queued and no disk prefetch is
        // scheduled.
        if (!GeneralConstants.PerformanceMetricOptions.sEnablePrefetcher) return;
        if (url == null) return;
        if (isPaused()) {
            // Same lock as the drain in resumePausedTasks, so an add cannot slip in between its
            // copy and clear.
            synchronized (mPausedTasks) {
                mPausedTasks.add(url);
            }
            // A resume that ran between the check and the add has already drained the set.
            resumePausedTasks();
        } else {
            try {
                mCallbacks.putLast(url);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        //Заодно просим предкэш с диска
        LO_PREFETCH_TASKS_POOL.execute(() -> ImageCache.getInstance().prefetchLow(url));
    }

    public void cancel(String[] urls) {
        if (ArrayUtils.isEmpty(urls)) return;
        PREFETCH_TASKS_POOL.execute(() -> {
            cancelAll(urls);
        });
    }

    public void enque(String[] urls) {
        enque(urls, false);
    }

    public void enque(String[] urls, boolean skipNormal) {
        if (ArrayUtils.isEmpty(urls)) return;
        PREFETCH_TASKS_POOL.execute(() -> {
            enqueueAll(urls, skipNormal);
        });
    }


    /**
     * Example: for a URL found on disk and present in mPrefetchNormal, scraps are built,
     * mPrefetchQue.add succeeds, and prefetchNormal builds the full bitmap. Without the normal
     * mark, the mPrefetchQue entry is dropped again.
     */
    private void doPrefetch(final String url) {
        ImageCache imageCache = ImageCache.getInstance();
        // Nothing to do once the bitmap is in memory.
        if (url == null || imageCache.isInMemBitmapCache(url)) return;

        if (imageCache.existsInDiskCache(url)) {
            if (mPrefetchQueScraps.add(url)) {
                prefetchOrCreateScraps(url);
            }
        } else {
            downloadAndPrefetch(url);
        }
        if (mPrefetchQue.add(url)) {
            if (mPrefetchNormal.contains(url)) {
                prefetchNormal(url);
            } else {
                mPrefetchQue.remove(url);
            }
        }
    }

    private void downloadAndPrefetch(final String url) {
        mDownloading.add(url);
        ImageCache cache = ImageCache.getInstance();
        String filename = cache.getFilenameForKeyUrl(url);
        boolean downloaded = IoUtils.downloadFile(url, filename);
        // Cleared before listeners are replayed, so a later subscriber gets false and loads the
        // image itself.
        mDownloading.remove(url);
        if (downloaded) {
            cache.prefetchOrCreateScraps(url);
        }
        // Removing listeners under the same lock as subscribeIfPrefetching means a callback is
        // either replayed here or that method returns false. On a failed download the listeners
        // are still handed to the fetcher, which loads the image itself.
        synchronized (mListeners) {
            Set<ImageFetcherCallback> listeners = mListeners.remove(url);
            if (listeners != null) {
                for (ImageFetcherCallback callback : listeners) {
                    ImageFetcher.getInstance().loadImage(url, callback);
                }
            }
        }
    }

    public static Prefetcher getInstance() {
        return INSTANCE;
    }

    private boolean isPaused() {
        return mIsPaused;
    }

    private void cancelAll(String[] urls) {
        for (String url : urls) {
            cancel(url);
        }
    }

    private void enqueueAll(String[] urls, final boolean skipNormal) {
        for (String url : urls) {
            if (url != null) {
                enque(url);
                if (!skipNormal) {
                    // Marks the URL for a full-size bitmap after its scraps; with skipNormal only
                    // scraps are made.
                    mPrefetchNormal.add(url);
                }
            }
        }
    }

    private void prefetchNormal(final String url) {
        // Both markers must be removed, so one request yields at most one normal prefetch.
        if (mPrefetchQue.remove(url)) {
            if (mPrefetchNormal.remove(url)) {
                ImageCache.getInstance().prefetchNormal(url);
            }
        }
    }

    private void prefetchOrCreateScraps(final String url) {
        if (mPrefetchQueScraps.remove(url)) {
            ImageCache.getInstance().prefetchOrCreateScraps(url);
        }
    }

    private void resumePausedTasks() {
        if (isPaused()) return;
        // Cheap checks skip the lock in the common case; the loop re-checks the pause flag under
        // it.
        if (mPausedTasks.isEmpty()) return;
        synchronized (mPausedTasks) {
            while (!isPaused() && !mPausedTasks.isEmpty()) {
                for (String url : mPausedTasks) {
                    // Appended at the tail, so resumed URLs are the next ones polled.
                    mCallbacks.addLast(url);
                }
                mPausedTasks.clear();
            }
        }
    }

    /**
     * Leaves mDownloading and mListeners alone, so a running download still finishes and replays
     * its callbacks.
     */
    public void cancelPendingPrefetches() {
        mCallbacks.clear();
        mPrefetchQue.clear();
        mPrefetchQueScraps.clear();
        mPrefetchNormal.clear();
        mPausedTasks.clear();
        mCancelledTasks.clear();
    }

    public void setIsPaused(final boolean isPaused) {
        // Only a change from paused to running triggers a resume, and the worker re-checks the
        // flag in case a pause came back meanwhile.
        final boolean needRenewWork = mIsPaused && !isPaused;
        mIsPaused = isPaused;
        if (needRenewWork) {
            ThreadUtils.runOnWorker(() -> {
                if (!mIsPaused) {
                    resumePausedTasks();
                }
            });
        }
    }

    /**
     * Если картинка в этот момент уже грузится, то подождать ее и отдать в callback.
     */
    public boolean subscribeIfPrefetching(final ImageFetcherCallback callback) {
        final String url = callback.getUrl();
        if (mDownloading.contains(url)) {
            synchronized (mListeners) {
                // Re-checked under the lock because the download may have ended and replayed its
                // listeners since the first check.
                if (mDownloading.contains(url)) {
                    Set<ImageFetcherCallback> holders = mListeners.get(url);
                    if (holders == null) {
                        holders = new HashSet<>();
                        mListeners.put(url, holders);
                    }
                    holders.add(callback);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Попробовать прогреть память с диска.
     */
    public void tryPrefetchFromDisk(final String url) {
        // Same path as a normal enqueue: the worker warms memory from the disk file if present and
        // downloads it otherwise.
        if (url != null) {
            enque(url);
        }
    }

}
