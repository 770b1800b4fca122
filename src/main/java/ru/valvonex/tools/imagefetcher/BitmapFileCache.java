/*
 * Stores bitmaps as compressed image files in a per-name app directory, keyed by a hash of a URL,
 * and reads them back with an expiry check. Writes, expiry deletions and the initial size scan run
 * on a four-thread saver pool, while reads are handed to a separate loader pool and awaited with a
 * timeout. A running byte total, guarded by mSizeLock, grows after each successful write; once it
 * passes the limit, a single-thread trimmer deletes the oldest files and lowers it. mDiscCacheMap
 * remembers names already seen on disk so existence checks can skip the file system, and mStates
 * records the last step reached per file name.
 */
package ru.valvonex.tools.imagefetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Persistent disc cache.
 * <p/>
 * Кеш на диске с ограниченным временем жизни файлов.
 */
public final class BitmapFileCache {
    // 200 Mb
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 25 * 8;
    private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private static final int DEFAULT_COMPRESS_QUALITY = 60;
    /**
     * The 30L makes the product a long: 30*24*60*60*1000 is 2,592,000,000 ms, which would overflow
     * an int.
     */
    private static final long DISK_CACHE_TIME = 30L /*days*/ * 24 * 60 * 60 * 1000;// milliseconds
    /**
     * load blocks its caller at most this many milliseconds while the loader pool decodes.
     */
    private static final long SD_LOAD_AWAIT_TIMEOUT = 5000L;

    /**
     * Part of every file name, so files written under a different suffix are never matched by a
     * lookup.
     */
    private static final String VERSION = "_v2_";

    /**
     * Marker codes stored per file name in mStates; getState reports Integer.MIN_VALUE for a name
     * with no entry.
     */
    public static class State {
        private static final Integer SAVE_BEGIN = -11;
        private static final Integer SAVE_OK = -22;
        private static final Integer SAVE_FAIL = -33;

        private static final Integer LOAD_BEGIN = -44;
        private static final Integer LOAD_OK = -55;
        private static final Integer LOAD_FAIL = -66;

        private static final Integer REMOVE_BEGIN = -77;
        private static final Integer REMOVE_OK = -88;
        private static final Integer REMOVE_FAIL = -99;

        private State() {
        }
    }

    private final String mCacheName;
    private final Context mContext;

    /**
     * Called after each queued save that gets past the path check, including when the file already
     * existed or writing failed.
     */
    private final OnWriteEndedListener mWriteEndedListener;

    /**
     * Last State code per file name; every read and write of it is done inside
     * synchronized(mStates).
     */
    private final Map<String, Integer> mStates = new HashMap<>();

    /**
     * Guards updates of mCurrentCacheSize and also makes the exists-then-create step in
     * tryCreateNew atomic among this object's threads.
     */
    private final Object mSizeLock = new Object();
    private final Executor mTrimCacheExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("trim cache pool").slow());
    private final Executor mDiscCacheSaverExecutor = Executors.newFixedThreadPool(4, new NamedThreadFactory("disk cache saver").slow());
    private final ExecutorService mDiscCacheLoaderExecutor = Executors.newFixedThreadPool(4, new NamedThreadFactory("disk cache loader"));
    /**
     * Names of files known to exist; a hit lets existsInDiskCache skip the disk, and a trim clears
     * the set so later checks go back to disk.
     */
    private final Collection<String> mDiscCacheMap = Collections.synchronizedSet(new HashSet<>());
    private volatile long mCurrentCacheSize;

    /**
     * Rebuilt by refreshDiskCacheDir; paths built before a refresh keep pointing at the old
     * directory.
     */
    private String mCachePathName;
    /**
     * Разрешено ли удалять файлы с истёкшим временем жизни
     */
    private boolean mCanDelete = true;

    public interface OnWriteEndedListener {
        void onWriteEnded(Bitmap image);
    }

    public BitmapFileCache(final Context context, final String cacheName, final OnWriteEndedListener onWriteEndedListener) {
        mContext = context;
        mCacheName = cacheName;
        mWriteEndedListener = onWriteEndedListener;
        mCachePathName = getDiskCacheDir(context, cacheName).getAbsolutePath() + File.separator;
        // The first size scan is queued on the saver pool, so mCurrentCacheSize reads 0 until it
        // finishes.
        enque(() -> {
            final long size = getCacheSize();
            synchronized (mSizeLock) {
                mCurrentCacheSize = size;
            }
        });
    }

    /**
     * exclusive!
     */
    @Nullable
    private Bitmap loadFromDiskInner(@NonNull final String path) {
        Assert.assertNotNull(path);

        final File file = new File(path);
        // An expired file is queued for deletion and reported as a miss instead of being loaded.
        if (cacheTimeExpired(file)) {
            deleteFromSD(path, file);
        } else {
            if (file.exists()) {
                try {
                    // Decoding runs on the loader pool and this thread waits up to
                    // SD_LOAD_AWAIT_TIMEOUT; on timeout, failure or interruption the exception is
                    // printed and null is returned, and the submitted task is not cancelled.
                    return mDiscCacheLoaderExecutor.submit(() ->
                            loadSyncFromFile(path, file)).get(SD_LOAD_AWAIT_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * exclusive!
     */
    private void trimDiskCacheInBackground() {
        if (mCurrentCacheSize > DEFAULT_DISK_CACHE_SIZE) {
            // Ordered by last-modified time, oldest first, so the loop below deletes the oldest
            // files first.
            final Set<File> files = new TreeSet<>(BitmapFileCache::compareByLastModified);
            final File[] fileArray = new File(mCachePathName).listFiles();
            if (fileArray != null) {
                Collections.addAll(files, fileArray);
            }
            long discSize = 0;
            for (final File file : files) {
                final long length = file.length();
                // Only bytes of files actually deleted count toward the freed total.
                discSize += removeFile(file) ? length : 0;
                // удаляем старые файлы, пока в кеше не останется около шестой части лимита
                if (discSize >= mCurrentCacheSize - 34952533L) {
                    break;
                }
            }
            synchronized (mSizeLock) {
                // Subtracts what was freed, clamping at 0; e.g. a total of 210,000,000 with
                // 180,000,000 freed leaves 30,000,000.
                mCurrentCacheSize = (discSize <= mCurrentCacheSize) ? mCurrentCacheSize - discSize : 0;
            }
            mDiscCacheMap.clear();
        }
    }

    /**
     * exclusive!
     */
    private Bitmap loadSyncFromFile(final String path, final File file) throws Exception {
        return loadSync(path, file.getName());
    }

    /**
     * exclusive!
     */
    private void deleteFromSdCallback(final File file) {
        removeFile(file);
    }

    /**
     * exclusive!
     */
    private Bitmap loadSync(final String path, final String key) {
        setState(key, State.LOAD_BEGIN);

        Bitmap bitmap = null;
        try {
            // Decoding is meant for worker threads, never the main thread.
            Assert.assertFalse(ThreadUtils.isOnMainThread());
            bitmap = ImageUtils.loadBitmap(path);
        } catch (OutOfMemoryError e) {
            // On out-of-memory the memory cache is emptied and the decode retried once; an error
            // from the retry is not caught here and reaches the loader future, where
            // loadFromDiskInner catches it.
            ImageCache.getInstance().clearMemCache();
            bitmap = ImageUtils.loadBitmap(path);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // A null decode counts as LOAD_FAIL, any bitmap as LOAD_OK.
        setState(key, bitmap == null ? State.LOAD_FAIL : State.LOAD_OK);
        return bitmap;
    }

    //================================================================================
    // Disk cache operations
    //================================================================================

    /**
     * exclusive!
     */
    private void saveBitmapToFile(final String path, final Bitmap bitmap, final String keyUrl) {
        // This return comes before the try, so the write listener is not called in this case.
        if (mCachePathName == null) {
            return;
        }
        try {
            final File file = new File(path);
            // If the file already exists, another save created it, so this one returns without
            // writing; the finally block still calls the listener.
            if (!tryCreateNew(file)) {
                return;
            }
            final String key = file.getName();
            setState(key, State.SAVE_BEGIN);
            try (@SuppressWarnings("SpellCheckingInspection") final OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                // A false from compress is turned into an exception so the catch below deletes the
                // partial file.
                if (!bitmap.compress(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, out)) {
                    throw new IOException("compress failed " + path);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }

            // Success is judged by whether the file exists afterwards, which also records its name
            // in mDiscCacheMap; a deleted partial file yields SAVE_FAIL.
            final boolean fileCreated = checkFile(new File(getFilenameForKeyUrl(keyUrl)));
            if (fileCreated) {
                final long length = file.length();
                synchronized (mSizeLock) {
                    mCurrentCacheSize += length;
                }
            }
            setState(key, fileCreated ? State.SAVE_OK : State.SAVE_FAIL);
            // Each write may push the total past the limit and schedule a trim.
            trimDiskCache();
        } catch (IOException e) {
            Log.e("error", "error ImageCacheClient " + path, e);
        } finally {
            mWriteEndedListener.onWriteEnded(bitmap);
        }
    }

    private static int compareByLastModified(final File file0, final File file1) {
        return Long.compare(file0.lastModified(), file1.lastModified());
    }

    /**
     * exclusive! проверка существования файлов
     */
    private boolean checkFile(final File file) {
        Assert.assertNotNull(file);
        boolean exists = file.exists();
        if (exists) {
            mDiscCacheMap.add(file.getName());
        }
        return exists;
    }

    /**
     * exclusive! просрочка кеша
     */
    private boolean cacheTimeExpired(final File file) {
        Assert.assertNotNull(file);
        // With mCanDelete false nothing counts as expired; otherwise a file whose last-modified
        // time is more than 30 days old is expired.
        return file.exists() && mCanDelete && System.currentTimeMillis() - file.lastModified() > DISK_CACHE_TIME;
    }

    /**
     * exclusive! создать файл, если он не существует, вернуть
     * false, если он уже был создан
     */
    private boolean tryCreateNew(final File file) throws IOException {
        Assert.assertNotNull(file);

        // Holding the lock makes the check and the creation one step for this object's threads, so
        // two saves of the same path cannot both get true.
        synchronized (mSizeLock) {
            if (file.exists()) {
                return false;
            }
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
        }
        return true;
    }

    //================================================================================
    // Disc cache Utilities
    //================================================================================

    /**
     * exclusive!
     */
    private long getCacheSize() {
        final File[] files = new File(mCachePathName).listFiles();
        long size = 0;
        if (files != null) {
            for (final File file : files) {
                // Directories are skipped; only plain file lengths are summed.
                if (file.isFile()) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * exclusive!  удаляю кеш файл
     */
    private boolean removeFile(final File file) {
        Assert.assertNotNull(file);

        final String key = file.getName();
        // The name leaves mDiscCacheMap before deletion so existence checks go back to disk.
        mDiscCacheMap.remove(key);
        setState(key, State.REMOVE_BEGIN);
        try {
            // Returns the delete result directly; REMOVE_FAIL is set only when delete throws.
            return file.delete();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        setState(key, State.REMOVE_FAIL);
        return false;
    }

    /**
     * Returns the directory with the given name inside the application's files directory
     * (or its cache directory if the files directory is unavailable), creating it if needed.
     *
     * @param context Context to use.
     * @param name    A unique name of the cache directory.
     * @return The cache directory.
     */
    public static File getDiskCacheDir(final Context context, final String name) {
        Assert.assertNotNull(name);
        String cachePath = null;
        final File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            cachePath = cacheDir.getPath();
        }

        // When the files directory is available it replaces the cache directory, so the cache
        // directory is used only when the files directory is null.
        final File filesDir = context.getFilesDir();
        if (filesDir != null) {
            cachePath = filesDir.getPath();
        }

        final File file = new File(cachePath + File.separator + name + File.separator);
        // A mkdirs failure is not reported; the directory File is returned either way.
        if (!file.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    //================================================================================
    // Util
    //================================================================================

    /**
     * проверяет размер кеша на диске и вызывает очистку
     * если лимит превышен
     * exclusive!
     */
    private void trimDiskCache() {
        // The total is volatile, so it is read here without the lock; the trim runs on the
        // single-thread trimmer, so two trims never overlap.
        if (mCurrentCacheSize > DEFAULT_DISK_CACHE_SIZE) {
            mTrimCacheExecutor.execute(this::trimDiskCacheInBackground);
        }
    }


    //================================================================================
    // Disc cache public Utilities
    //================================================================================

    /**
     * thred-safe
     */
    public String getFilenameForKeyUrl(final String keyUrl) {
        // The name is the MD5 of the key, the version suffix and the format's enum name, e.g.
        // "<hash>_v2_.PNG" for PNG.
        return mCachePathName + StringUtils.getMd5Hash(keyUrl) + VERSION + "." + DEFAULT_COMPRESS_FORMAT;
    }

    /**
     * thread-safe
     */
    public void refreshDiskCacheDir() {
        mCachePathName = getDiskCacheDir(mContext, mCacheName).getAbsolutePath() + File.separator;
    }

    /**
     * thread-safe
     */
    public void setCanDelete(final boolean canDelete) {
        mCanDelete = canDelete;
    }

    /**
     * thred-safe
     */
    public boolean existsInDiskCache(final String keyUrl) {
        Assert.assertNotNull(keyUrl);
        final File f = new File(getFilenameForKeyUrl(keyUrl));
        // The in-memory set answers first; otherwise checkFile looks on disk and records a hit.
        return mDiscCacheMap.contains(f.getName()) || checkFile(f);
    }

    /**
     * exclusive!
     */
    private Integer getState(@NonNull final String key) {
        synchronized (mStates) {
            final Integer integer = mStates.get(key);
            return integer == null ? Integer.MIN_VALUE : integer;
        }
    }

    /**
     * exclusive!
     * попробует удалить, что бы не повторилось позже с SD карт
     */
    private void deleteFromSD(@NonNull final String path, final File file) {
        Assert.assertNotNull(path);

        // Deletion is queued on the saver pool so the loading thread does not wait for it.
        enque(() -> deleteFromSdCallback(file));
    }

    public Bitmap load(@NonNull final String keyUrl) {
        Assert.assertNotNull(keyUrl);
        final String filename = getFilenameForKeyUrl(keyUrl);
        return loadFromDiskInner(filename);
    }

    public void put(@NonNull final String keyUrl, @NonNull final Bitmap value) {
        Assert.assertNotNull(keyUrl);
        Assert.assertNotNull(value);

        final String filename = getFilenameForKeyUrl(keyUrl);
        // The path is computed now, so a later refreshDiskCacheDir does not redirect this write.
        enque(() -> saveBitmapToFile(filename, value, keyUrl));
    }

    /**
     * Saves, deletions and the initial size scan share this four-thread pool, so they may run
     * concurrently.
     */
    private void enque(final Runnable runnable) {
        mDiscCacheSaverExecutor.execute(runnable);
    }

    private void setState(final String key, final Integer state) {
        synchronized (mStates) {
            mStates.put(key, state);
        }
    }
}
