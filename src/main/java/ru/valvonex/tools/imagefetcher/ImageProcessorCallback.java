/*
 * Post-processes a loaded bitmap into a derived image, caching the result under the image url
 * followed by provideCacheKey(). When loading ends, onImageLoadingEnded either passes the bitmap
 * through, serves a processed copy already in the memory cache, or shows the url's holder image
 * and queues the work on a shared fixed-size executor backed by a PriorityBlockingQueue. The
 * queued task checks the memory cache, then the file cache, and only then calls
 * processImage(Bitmap). Results reach subclasses through onTaskFinished, and the loaded bitmap's
 * usage is given back with notifyUnused once it is no longer needed.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.ComparableRunnable;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.ThreadUtils;

public abstract class ImageProcessorCallback extends BaseCallback {
    private static final String EXECUTOR_PROCESS_NAME = "process image fetcher tasks executor";

    /**
     * Shared by all instances: core and maximum size both equal the processor count, so extra
     * tasks wait in the priority queue, which hands them out in the order given by the
     * ComparableRunnable comparison rather than by arrival.
     */
    private static final Executor PROCESS_IMAGE_FETCHER_TASKS_EXECUTOR = new ThreadPoolExecutor(
            ThreadUtils.getAvailableProcessors(), ThreadUtils.getAvailableProcessors(), 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory(EXECUTOR_PROCESS_NAME));

    @NonNull
    public abstract Bitmap processImage(@NonNull Bitmap bitmap);

    public abstract String provideCacheKey();

    public abstract void onTaskFinished(Bitmap bitmap, String url, boolean cached);

    /**
     * The default false sends every non-null loaded bitmap that has a url down the processing
     * path; a subclass returns true when the bitmap can be delivered as it is.
     */
    public boolean isBitmapReady(@NonNull Bitmap bitmap) {
        return false;
    }

    /** Whether a newly processed image may be kept in the memory cache; subclasses can refuse. */
    public boolean canPutMemCache() {
        return true;
    }

    /**
     * Runs on an executor thread. Hits in the memory or file cache are delivered with
     * cached=false, the same as fresh results, and a newly produced image is marked used before it
     * is cached and delivered.
     */
    private void processImage(final String processedImageKey, final String url, final Bitmap bitmap) {
        final ImageCache imageCache = ImageCache.getInstance();

        // When cancelled nothing is delivered, but the source bitmap is still released below.
        if (!isCancelled()) {
            Bitmap processedImage = imageCache.getFromMemCache(processedImageKey);
            if (null == processedImage) {
                processedImage = imageCache.loadFromFileCache(processedImageKey, false);
                if (null == processedImage) {
                    processedImage = processImage(bitmap);
                    if (null != processedImage) {
                        imageCache.notifyUsed(processedImage, "in_apply_image_view_operation");
                        if (canPutMemCache()) imageCache.putToCache(processedImageKey, processedImage);
                        onTaskFinished(processedImage, url, false);
                    }
                } else {
                    onTaskFinished(processedImage, url, false);
                }
            } else {
                onTaskFinished(processedImage, url, false);
            }
        }

        // Gives back the usage that the loaded bitmap carried into this task, whether it was
        // processed, found in a cache or cancelled.
        imageCache.notifyUnused(bitmap, "in_apply_image_view_operation");
    }

    /**
     * Synchronous memory-only check: with url a.png and cache key _round it looks up a.png_round,
     * and on a hit delivers it with cached=true and returns true, never touching the file cache or
     * the executor.
     */
    public boolean tryLoadProcessedImage() {
        final String url = getUrl();
        final String processedImageKey = url + provideCacheKey();
        final Bitmap processedImage = ImageCache.getInstance().getFromMemCache(processedImageKey);
        if (null != processedImage) {
            onTaskFinished(processedImage, url, true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onImageLoadingEnded(final Bitmap loadedBitmap, final String url, final boolean cached) {
        final ImageCache imageCache = ImageCache.getInstance();
        // A cancelled request only gives back the loaded bitmap's usage.
        if (isCancelled()) {
            if (loadedBitmap != null) {
                imageCache.notifyUnused(loadedBitmap, "in_apply_image_view_operation");
            }
        } else if (loadedBitmap != null && isBitmapReady(loadedBitmap)) {
            // The loaded bitmap needs no processing, so it is delivered with its original cached
            // flag.
            onTaskFinished(loadedBitmap, url, cached);
        } else if (url != null) {
            // Same key scheme as processImage and tryLoadProcessedImage, so all three find the
            // same cache entry.
            final String processedImageKey = url + provideCacheKey();
            final Bitmap processedImage = imageCache.getFromMemCache(processedImageKey);
            if (null != processedImage) {
                // The raw bitmap is not needed when the processed one is already in memory, so its
                // usage is released here.
                if (loadedBitmap != null) {
                    imageCache.notifyUnused(loadedBitmap, "in_apply_image_view_operation");
                }
                onTaskFinished(processedImage, url, cached);
            } else if (loadedBitmap != null) {
                // The holder image is shown while processing runs in the background; from here the
                // loaded bitmap belongs to the queued task, which releases it when done.
                onApplyHolderBitmap(imageCache.getHolderImage(url));
                final UsagesAfterThreadChangedAsserter.CheckPreconditions checkPreconditions =
                        UsagesAfterThreadChangedAsserter.assertUsedBeforeThreadChanged(loadedBitmap);

                // the processing of the loaded image runs on the background executor
                PROCESS_IMAGE_FETCHER_TASKS_EXECUTOR.execute(new ComparableRunnable() {
                    @Override
                    public void run() {
                        checkPreconditions.assertUsedAfterThreadChanged();
                        processImage(processedImageKey, url, loadedBitmap);
                    }
                });
            } else {
                // With no loaded bitmap there is nothing to process, so null is reported for the
                // url.
                onTaskFinished(loadedBitmap, url, cached);
            }
        } else {
            // Without a url no cache key can be built, so the bitmap is delivered unprocessed.
            onTaskFinished(loadedBitmap, url, cached);
        }
    }

    public static class UsagesAfterThreadChangedAsserter {
        private static final boolean IS_DEBUG = false;
        private static final boolean IS_ENABLE_STACK_TRACE_TRACK = false;

        private static final CheckPreconditions EMPTY_CHECK_PRECONDITIONS = new CheckPreconditions(null, null, null);

        public static final class CheckPreconditions {
            private final StackTraceElement[] mStackTraceElements;
            private final String mUsages;
            private final Bitmap mBitmap;

            private CheckPreconditions(StackTraceElement[] stackTraceElements, String usages, Bitmap bitmap) {
                mStackTraceElements = stackTraceElements;
                mUsages = usages;
                mBitmap = bitmap;
            }

            public void assertUsedAfterThreadChanged() {
            }
        }

        public static void assertUsedAfterThreadChanged(CheckPreconditions preconditions, Bitmap bitmap) {
        }

        public static CheckPreconditions assertUsedBeforeThreadChanged(Bitmap loadedBitmap) {
            return EMPTY_CHECK_PRECONDITIONS;
        }
    }
}
