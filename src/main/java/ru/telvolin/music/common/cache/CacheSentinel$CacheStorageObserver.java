package ru.telvolin.music.common.cache;

import android.os.FileObserver;

import java.io.File;

import ru.telvolin.music.utils.IOUtils;
import ru.telvolin.music.utils.Preconditions;
import ru.telvolin.music.utils.YMHandler;
import ru.telvolin.music.utils.functions.Action0;

import timber.log.Timber;

/**
 * Watches one existing file and runs the purge callback once a burst of MODIFY, DELETE_SELF or
 * MOVE_SELF events settles, then recreates the file if it is gone.
 */
public final class CacheSentinel$CacheStorageObserver extends FileObserver implements Runnable {
    public final File mObservedFile;
    public final Action0 mOnCachePurged;

    public CacheSentinel$CacheStorageObserver(File observedFile, Action0 onCachePurged) {
        // 3074 is FileObserver MODIFY (2) | DELETE_SELF (1024) | MOVE_SELF (2048); onEvent tests
        // against the same mask.
        super(observedFile.getAbsolutePath(), 3074);
        // The watch attaches to the existing path, so the file has to exist before construction.
        Preconditions.assertTrue(observedFile.exists());
        this.mObservedFile = observedFile;
        this.mOnCachePurged = onCachePurged;
    }

    @Override
    public final void onEvent(int event, String path) {
        Object eventName;
        boolean exists = this.mObservedFile.exists();
        switch (event) {
            case 1:
                eventName = "ACCESS";
                break;
            case 2:
                eventName = "MODIFY";
                break;
            case 4:
                eventName = "ATTRIB";
                break;
            case 8:
                eventName = "CLOSE_WRITE";
                break;
            case 16:
                eventName = "CLOSE_NOWRITE";
                break;
            case 32:
                eventName = "OPEN";
                break;
            case 64:
                eventName = "MOVED_FROM";
                break;
            case 128:
                eventName = "MOVED_TO";
                break;
            case 256:
                eventName = "CREATE";
                break;
            case 512:
                eventName = "DELETE";
                break;
            case 1024:
                eventName = "DELETE_SELF";
                break;
            case 2048:
                eventName = "MOVE_SELF";
                break;
            case 4095:
                eventName = "ALL_EVENTS";
                break;
            default:
                eventName = "UNKNOWN:" + event;
                break;
        }
        Timber.d("event: %s,\npath: %s,\nobserved.exists=%s", eventName, path, exists);
        // Only MODIFY, DELETE_SELF and MOVE_SELF schedule a (debounced) check
        if ((event & 3074) == event) {
            // Dropping the pending run before reposting means a burst of events gives a single
            // run, 200 ms after the last one.
            YMHandler.removeCallbacks(this);
            YMHandler.postDelayed(this, 200L);
        }
    }

    @Override
    public final void run() {
        // The callback fires on every debounced run, even when the file still exists.
        this.mOnCachePurged.call();
        File observedFile = this.mObservedFile;
        if (!observedFile.exists()) {
            // The watch belongs to the file that was removed, so it is stopped and restarted to
            // follow the recreated file.
            stopWatching();
            IOUtils.createFile(observedFile);
            startWatching();
        }
    }

    @Override
    public final void stopWatching() {
        super.stopWatching();
        YMHandler.removeCallbacks(this);
    }
}
