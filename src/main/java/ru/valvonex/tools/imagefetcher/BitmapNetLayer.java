/*
 * Runs one background thread that takes image requests from a deque and tries each source in turn:
 * the image processor, local storage, an ongoing prefetch, then a network download followed by
 * another local read. New requests go to the tail and the loop takes from the tail, so the newest
 * request is served first. While paused, requests are held in a static list and replayed on resume
 * in their original order. Prefetching is paused while each request is handled.
 */
package ru.valvonex.tools.imagefetcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Tracer;

public final class BitmapNetLayer {
    /**
     * Requests received while paused; synchronizing on this list also guards changes to sIsPaused.
     */
    private static final Collection<ImageFetcherCallback> PAUSED_TASKS_CALLBACKS = new ArrayList<>();
    private static final BitmapNetLayer INSTANCE = new BitmapNetLayer();
    private static volatile boolean sIsPaused = false;
    private final BlockingDeque<ImageFetcherCallback> mCallbacks = new LinkedBlockingDeque<>();

    private void enqueTask(ImageFetcherCallback imageFetcherCallback) {
        enqueTask(imageFetcherCallback, true);
    }

    public void enque(final ImageFetcherCallback imageFetcherCallback) {
        enque(imageFetcherCallback, true);
    }

    /**
     * With async true the request goes to the tail, which downloadLoop polls first; with false it
     * goes to the head, so it waits behind everything queued.
     */
    private void enqueTask(final ImageFetcherCallback imageFetcherCallback, final boolean async) {
        try {
            if (async) {
                mCallbacks.putLast(imageFetcherCallback);
            } else {
                mCallbacks.putFirst(imageFetcherCallback);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * exclusive!
     */
    public void enque(final ImageFetcherCallback imageFetcherCallback, final boolean async) {
        synchronized (PAUSED_TASKS_CALLBACKS) {
            // While paused the async flag is dropped, because replay always queues at the tail.
            if (sIsPaused) {
                PAUSED_TASKS_CALLBACKS.add(imageFetcherCallback);
                return;
            }
        }
        enqueTask(imageFetcherCallback, async);

    }

    private BitmapNetLayer() {
        // The download thread starts when the singleton is built and loops for the life of the
        // process.
        new NamedThreadFactory("bitmap net downloader").newThread(this::downloadLoop).start();
    }

    private static void download(final ImageFetcherCallback callback) {
        if (BitmapSdLayer.tryImageProcessor(callback)) {
            // успешно взяли из процессора
            return;
        }

        if (BitmapSdLayer.tryLoadSd(callback)) {
            // успешно взяли из sd, дальше искать смысла нет
            return;
        }

        if (Prefetcher.getInstance().subscribeIfPrefetching(callback)) {
            // Подписали меня на качалку, подожду, когда докачается, вернёт битмап потом
            return;
        }

        // A failed download is only logged; the local read below decides the outcome.
        final boolean downloaded = ImageUtils.downloadBitmapToSd(callback.getUrl());
        if (!downloaded) {
            Tracer.logCallStack("could not download image for callback " + callback);
        }

        if (BitmapSdLayer.tryLoadSd(callback)) {
            // успешно взяли из sd после скачивания
            return;
        }

        // A cancelled request is neither retried nor cleaned up.
        if (callback.isCancelled()) {
            return;
        }

        // не смогли скачать
        // запихиваем обратно ...
        if (callback.onLoadFailed()) {
            // это повторение ...
            getInstance().enque(callback);
        } else {
            // When onLoadFailed returns false, the local file for the URL is removed; a true
            // result requeues the request at the tail, so it is retried next.
            ImageUtils.removeBitmapFromSd(callback.getUrl());
        }
    }

    @SuppressWarnings("InfiniteLoopStatement")
    private void downloadLoop() {
        // Used with TimeUnit.DAYS, so each poll waits up to 1000 days for a request.
        final long timeout = 1000L;

        while (true) {
            try {
                // Взять первый с конца
                final ImageFetcherCallback callback = mCallbacks.pollLast(timeout, TimeUnit.DAYS);
                // Prefetching is paused while this request is handled and resumed in finally even
                // if download throws.
                Prefetcher.getInstance().setIsPaused(true);
                try {
                    download(callback);
                } finally {
                    Prefetcher.getInstance().setIsPaused(false);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static BitmapNetLayer getInstance() {
        return INSTANCE;
    }

    public static void clearPausedTasks() {
        synchronized (PAUSED_TASKS_CALLBACKS) {
            PAUSED_TASKS_CALLBACKS.clear();
        }
    }

    public void setIsPaused(final boolean isPaused) {
        final boolean isResumed;
        synchronized (PAUSED_TASKS_CALLBACKS) {
            // A resume is only a change from paused to not paused; repeated calls with false
            // replay nothing.
            isResumed = sIsPaused && !isPaused;
            sIsPaused = isPaused;
        }
        if (isResumed) {
            ImageFetcherCallback[] array;
            synchronized (PAUSED_TASKS_CALLBACKS) {
                array = PAUSED_TASKS_CALLBACKS.toArray(new ImageFetcherCallback[PAUSED_TASKS_CALLBACKS.size()]);
                PAUSED_TASKS_CALLBACKS.clear();
            }
            // Replays newest first onto the tail; e.g. held A, B, C are queued as C, B, A, and
            // since the loop polls the tail, A runs first.
            for (int i = array.length - 1; i >= 0; i--) {
                enque(array[i]);
            }
        }
    }
}
